package notifications;

public final class NotificationText {
    /**
     * 5 * 1024 = 5120 characters; a longer text keeps its first 5120, and null passes through.
     */
    private static final int MAX_LENGTH = 5 * 1024;

    /** Cuts a notification text to the length a notification keeps. */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) return text.subSequence(0, MAX_LENGTH);
        return text;
    }
}
