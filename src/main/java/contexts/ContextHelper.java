package contexts;

public final class ContextHelper {
    public static final Object lock = new Object();
}
