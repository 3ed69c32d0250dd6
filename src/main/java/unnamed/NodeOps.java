package unnamed;

/**
 * Hooks for relinking a ListNode and applying an Operation to it.
 */
public interface NodeOps {
    void setPrevious(ListNode node);

    void setNext(ListNode node);

    ListNode perform(ListNode.Operation operation);
}
