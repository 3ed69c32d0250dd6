package unnamed;

public class SuppressHandler extends PlatformSupport {
    @Override
    public void suppress(Throwable cause, Throwable exception) {
        // Beyond these two argument checks, nothing is done with either throwable.
        Checks.checkParameterIsNotNull(cause, "cause");
        Checks.checkParameterIsNotNull(exception, "exception");
    }
}
