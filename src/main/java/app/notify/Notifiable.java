/*
 * Holds one call or chat notification's id, the icon and text resources last shown, and the
 * replies added to it.
 */
package app.notify;

import java.util.ArrayList;

public final class Notifiable {
    public ArrayList replies = new ArrayList();
    public final int notifId;
    public int iconRes = 0;
    public int textRes = 0;

    public Notifiable(int id) {
        notifId = id;
    }

    @Override
    public String toString() {
        return "Id: " + notifId + ", local identity: " + null + ", myself: " + null + ", isGrouped: " + false;
    }
}
