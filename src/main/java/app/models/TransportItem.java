package app.models;

/**
 * One choice in a picker sheet (transport, video size, preset, camera, default contact): the text
 * shown, the value it stands for, and whether it is the current choice.
 */
public class TransportItem {
    public String name;
    public String value;
    public boolean selected;

    public TransportItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
