/*
 * A base class that registers each new receiver with the shared EventPublisher and can unregister
 * it.
 */
package cn.gundam.sdk.shell.even;

/**
 * An event receiver: it attaches itself to EventPublisher when made, and detach() takes it off.
 * Its @Subscribe methods get the events they name.
 */
public abstract class BaseReceiver {

    public BaseReceiver() {
        // The receiver is attached before the subclass's own constructor body runs.
        EventPublisher.instance().attach(this);
    }

    public void detach() {
        EventPublisher.instance().detach(this);
    }
}
