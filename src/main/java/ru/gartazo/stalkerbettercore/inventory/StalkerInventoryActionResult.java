/*
 * Immutable outcome of an inventory action: whether it was accepted, a StalkerInventoryFeedback
 * code and whether that feedback is an error. An action can be accepted yet still carry error
 * feedback.
 */
package ru.gartazo.stalkerbettercore.inventory;

public final class StalkerInventoryActionResult {
    /**
     * Shared instance, so plain acceptances from fromBoolean allocate nothing.
     */
    public static final StalkerInventoryActionResult ACCEPTED = accepted(StalkerInventoryFeedback.NONE);

    private final boolean accepted;
    private final int feedbackCode;
    private final boolean feedbackError;

    private StalkerInventoryActionResult(boolean accepted, int feedbackCode, boolean feedbackError) {
        this.accepted = accepted;
        this.feedbackCode = feedbackCode;
        this.feedbackError = feedbackError;
    }

    public static StalkerInventoryActionResult accepted(int feedbackCode) {
        return new StalkerInventoryActionResult(true, feedbackCode, false);
    }

    /**
     * Accepted, but the feedback is flagged as an error, e.g. an action that went through with a
     * problem to report.
     */
    public static StalkerInventoryActionResult warning(int feedbackCode) {
        return new StalkerInventoryActionResult(true, feedbackCode, true);
    }

    /**
     * Rejections always carry error feedback.
     */
    public static StalkerInventoryActionResult rejected(int feedbackCode) {
        return new StalkerInventoryActionResult(false, feedbackCode, true);
    }

    /**
     * Maps a yes/no outcome to ACCEPTED with no feedback, or to a rejection with the given code.
     */
    public static StalkerInventoryActionResult fromBoolean(boolean accepted, int rejectedFeedbackCode) {
        return accepted
                ? ACCEPTED
                : rejected(rejectedFeedbackCode);
    }

    public boolean isAccepted() {
        return accepted;
    }

    public int getFeedbackCode() {
        return feedbackCode;
    }

    public boolean isFeedbackError() {
        return feedbackError;
    }
}
