package listeners;

/**
 * A marker type with no members.
 */
public interface ResultListener {
}
