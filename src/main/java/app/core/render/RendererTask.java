package app.core.render;

import androidx.media3.exoplayer.f_2;

import app.analytics.AnalyticsCollector;
import app.analytics.CountersEvent;
import app.analytics.EventTime;

import playback.source.MediaPeriodId;

import app.tasks2.Versions;

/**
 * Sends a renderer counters event on the player's analytics collector. Kind 0 uses the current
 * event time; any other kind uses the current period.
 */
public final class RendererTask implements Runnable {

    public final int kind;
    public final f_2 counters;
    public final ExtractorHolder dispatcher;


    public RendererTask(ExtractorHolder owner, f_2 arg, int kind) {
        this.kind = kind;
        this.dispatcher = owner;
        this.counters = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ExtractorHolder holder = this.dispatcher;
                holder.getClass();
                int version = Versions.current;
                androidx.media3.exoplayer.B_2 wrapper = (androidx.media3.exoplayer.B_2) holder.second;
                androidx.media3.exoplayer.E_2 player = wrapper.a;
                player.getClass();
                AnalyticsCollector collector = player.r;
                EventTime time = collector.currentEventTime();
                CountersEvent action = new CountersEvent(time, counters, 3);
                collector.sendEvent(time, 1015, action);
                break;
            }

            default: {
                ExtractorHolder holder = this.dispatcher;
                f_2 state = this.counters;
                holder.getClass();
                // acquire and release the lock for memory visibility
                synchronized (state) {
                }
                int version = Versions.current;
                androidx.media3.exoplayer.E_2 player2 = ((androidx.media3.exoplayer.B_2) holder.second).a;
                AnalyticsCollector collector2 = player2.r;
                EventTime time2 = collector2.eventTimeFor((MediaPeriodId) collector2.periods.current);
                CountersEvent action = new CountersEvent(time2, state, 0);
                collector2.sendEvent(time2, 1020, action);
                // Clears the player's c0 only after the event has been sent.
                player2.c0 = null;
                break;
            }
        }
    }
}
