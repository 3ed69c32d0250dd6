package unnamed

public abstract class AbstractJobNode<out J : j20>(
    @JvmField public val job: J
) : h10(), u10, e20 {
    // Detaches this node from its job
    public override fun b() {
        val support = job as JobSupport
        while (true) { // lock-free loop on the job's state
            val state = support.z()
            // A state that is neither kind leaves nothing to detach.
            if (state !is AbstractJobNode<*>) {
                if (state !is e20) return
                if (state.c() == null) return
                // the state holds a node list, so this node is unlinked from it
                l()
                return
            }
            if (state !== this) return // a different node -- we are done
            // The swap succeeds only while the state is still this node. Otherwise another thread
            // changed it, and the loop reads it again.
            if (JobSupport.f.compareAndSet(
                    support,
                    state,
                    p20.g
                )
            )
                return
        }
    }

    override fun a(): Boolean = true
    override fun c(): r20? = null
}
