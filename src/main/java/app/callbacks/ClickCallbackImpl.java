/*
 * Implements ClickCallback with an empty body that declares no members.
 */
package app.callbacks;

import listeners.ClickCallback;

public final class ClickCallbackImpl implements ClickCallback {
}
