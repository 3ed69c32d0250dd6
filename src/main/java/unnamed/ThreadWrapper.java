package unnamed;

public final class ThreadWrapper extends ThreadHolder {

    public final Thread thread;

    @Override
    public Thread getThread() {
        return thread;
    }

    /**
     * No null check here: a null thread is stored and returned unchanged.
     */
    public ThreadWrapper(Thread thread) {
        this.thread = thread;
    }
}
