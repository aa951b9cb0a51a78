package app.crypto;

import shared.util.text.builder.StringBuilders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventQueueManager implements FlushTask<QueuedEvent<EventPayload>> {

    private EventCallback<EventPayload> callback;

    private static final Logger LOG = LoggerFactory.getLogger(EventQueueManager.class);

    private TimeoutWatchdog<QueuedEvent<EventPayload>> firstQueue;
    private TimeoutWatchdog<QueuedEvent<EventPayload>> secondQueue;
    private TimeoutWatchdog<QueuedEvent<EventPayload>> thirdQueue;
    private TimeoutWatchdog<QueuedEvent<EventPayload>> fourthQueue;

    // Resets the watchdog when it is full
    private static void drainQueue(TimeoutWatchdog<QueuedEvent<EventPayload>> queue,
                                   EventPayload payload) {

        if (queue.isFull()) {
            StringBuilders.newBuilder(StringTable.decode("", '\u00d9', '\u00af', '\0'))
                    .append(payload.name)
                    .append(StringTable.decodeKeyed("", '\u00a5', '\u0005'))
                    .toString();
            queue.reset();
        }
    }

    // Adds an event for the payload; fails when the watchdog is already full
    private static void enqueueEvent(TimeoutWatchdog<QueuedEvent<EventPayload>> queue, EventPayload payload) {

        if (queue.isFull()) {
            throw new QueueOverflowException(payload.name + StringTable.decode("", 'L', '\u000b', '\0'), true);
        }

        QueuedEvent<EventPayload> event = new QueuedEvent<EventPayload>(payload, queue.nextSequence());
        StringBuilders.newBuilder(StringTable.decode("", 'J', '?', '\u0003'))
                .append(payload.name)
                .append(StringTable.decodeKeyed("", '\u00e9', '\u0002'))
                .toString();
        event.hashCode();
        queue.nextSequence();
        queue.add(event);
    }

    public void drainAll() {
        drainThird();
        drainFourth();
        drainFirst();
        drainSecond();
    }

    public synchronized void drainFirst() {
        drainQueue(this.firstQueue, EventPayload.FIRST_TIMEOUT);
    }

    public synchronized void enqueueFirst() {
        enqueueEvent(this.firstQueue, EventPayload.FIRST_TIMEOUT);
    }

    public synchronized void drainSecond() {
        drainQueue(this.secondQueue, EventPayload.SECOND_TIMEOUT);
    }

    public synchronized void enqueueSecond() {
        enqueueEvent(this.secondQueue, EventPayload.SECOND_TIMEOUT);
    }

    public void initQueues(
            BleEventSink flusher,
            EventCallback<EventPayload> callback,
            long firstTimeout,
            long secondTimeout,
            long thirdTimeout,
            long fourthTimeout) {

        this.callback = callback;
        this.firstQueue = new TimeoutWatchdog<QueuedEvent<EventPayload>>(flusher, this, firstTimeout, true);
        this.secondQueue = new TimeoutWatchdog<QueuedEvent<EventPayload>>(flusher, this, secondTimeout, true);
        this.thirdQueue = new TimeoutWatchdog<QueuedEvent<EventPayload>>(flusher, this, thirdTimeout, true);
        this.fourthQueue = new TimeoutWatchdog<QueuedEvent<EventPayload>>(flusher, this, fourthTimeout, true);
    }

    public synchronized void drainThird() {
        drainQueue(this.thirdQueue, EventPayload.THIRD_TIMEOUT);
    }

    public synchronized void enqueueThird() {
        enqueueEvent(this.thirdQueue, EventPayload.THIRD_TIMEOUT);
    }

    public synchronized void drainFourth() {
        drainQueue(this.fourthQueue, EventPayload.FOURTH_TIMEOUT);
    }

    public synchronized void enqueueFourth() {
        enqueueEvent(this.fourthQueue, EventPayload.FOURTH_TIMEOUT);
    }

    @Override
    public void dispatch(QueuedEvent<EventPayload> event) {
        EventPayload payload = event.getPayload();
        long timestamp = event.getTimestamp();
        EventCallback<EventPayload> handler = callback;
        handler.deliver(payload, timestamp);
    }

    public interface EventCallback<T> {
        void deliver(T event, long timestamp);
    }
}
