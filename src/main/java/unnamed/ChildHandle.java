package unnamed;

import java.util.concurrent.CancellationException;

public final class ChildHandle extends JobHandleNode<JobSupport> implements ChildLink {
    public final ChildTask child;

    /**
     * Returns true for plain cancellation without touching the parent; any other error cancels the
     * parent and counts as handled only if the parent handles errors.
     */
    @Override
    public boolean childCancelled(Throwable th) {
        JobSupport jobSupport = this.job;
        // plain cancellation is not passed on to the parent
        return th instanceof CancellationException || jobSupport.tryCancel(th) && jobSupport.handlesErrors();
    }

    public ChildHandle(JobSupport jobSupport, ChildTask child) {
        super(jobSupport);
        this.child = child;
    }

    @Override
    public Object invoke(Object o) {
        handle((Throwable) o);
        return Unit.INSTANCE;
    }

    /**
     * Runs when the parent completes or is cancelled and passes the parent on to the child.
     */
    @Override
    public void handle(Throwable th) {
        child.parentCancelled(job);
    }

    @Override
    public String toString() {
        return TextUtil.startBuilder("ChildHandle[").append(child).append(']').toString();
    }
}
