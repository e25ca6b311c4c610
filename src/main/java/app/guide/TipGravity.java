package app.guide;

/**
 * Where a HelpTipView tip stands beside its target: auto lines its left edge up with the target's,
 * center centres it on the target.
 */
public enum TipGravity {
    auto,
    center
}
