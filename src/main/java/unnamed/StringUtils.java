package unnamed;

public final class StringUtils {
    /**
     * A builder that already holds text, for appending the rest.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
