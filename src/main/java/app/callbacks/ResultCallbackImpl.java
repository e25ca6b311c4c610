/*
 * Implements ResultCallback with an empty body that declares no members.
 */
package app.callbacks;

import listeners.ResultCallback;

public final class ResultCallbackImpl implements ResultCallback {
}
