package app.guide;

/**
 * Which touch closes a HelpTipView tip: outside closes on a touch anywhere but the tip itself,
 * targetView only on a touch on the highlighted target.
 */
public enum TipDismissType {
    outside,
    targetView
}
