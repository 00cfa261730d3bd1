/*
 * Hands one target object to each subscriber in a sorted handler set through that subscriber's
 * dispatch strategy, then, if dispatched is still false, posts a wrapped copy through the host's
 * event bus. A plain target is re-posted inside Tracks and a Tracks target inside Window, while a
 * Window target is not posted again.
 */
package app.player;

import cache.WeakHashSet;

import delivery.DispatchStrategy;

import dispatch.BaseDialog;

import eventbus.Subscriber;

import events.Tracks;
import events.Window;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * Dispatches events to subscribers.
 */
public final class EventDispatcher {

  public final BaseDialog host;
  public final Object target;
  /**
   * Volatile, so a write from another thread during dispatch is seen by the check after the loop.
   */
  public volatile boolean dispatched = false;
  public final TreeSet handlers;

  public EventDispatcher(BaseDialog host, TreeSet handlers, Object target) {
    this.host = host;
    this.handlers = handlers;
    this.target = target;
  }

  public final void dispatchEvents() {
    Iterator i = handlers.iterator();

    while (i.hasNext()) {
      Subscriber sub = (Subscriber)i.next();
      WeakHashSet instances = sub.instances;
      // Subscribers with no instances are skipped, so strategies only receive a non-empty set.
      if (instances.isEmpty()) {
        continue;
      }
      ((DispatchStrategy) sub.dispatcher).dispatch(this, target, instances);
    }

    // Re-post an undelivered target in a wrapper, unless it already is a Window.
    if (!dispatched) {
      // The first branch wraps any target that is neither Tracks nor Window; the second therefore
      // only sees Tracks targets.
      if (!(Tracks.class.equals(target.getClass())) && !Window.class.equals(target.getClass())) {
        ReferenceCleaner eventBus = (ReferenceCleaner) host.eventBus;
        eventBus.post(new Tracks(target));
      }
      else if (!(Window.class.equals(target.getClass()))) {
        ((ReferenceCleaner) host.eventBus).post(new Window(target));
      }
    }
  }
}
