/*
 * Calls library classes directly, without any screen, and checks the results and side effects
 * their callers rely on. The classes cover retry backoff, protobuf size arithmetic, byte bounds, a
 * callable run on another thread, completion dispatch, the dropped-event store, encoder errors, a
 * cache lookup, message builders, a user-property task and an action mode. Each test builds its
 * own objects, and the only thing shared is the application context used by the action-mode test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import com.google.android.gms.internal.measurement.ConfigMessage;
import com.google.android.gms.internal.measurement.ItemMessage;
import com.google.android.gms.internal.measurement.MeasurementMessage;
import com.google.firebase.encoders.EncodingException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The library fragments that no screen uses, called as their callers would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void retryPolicyResetsBacksOffAndWaitsADay() {
        RetryPolicy policy = new RetryPolicy();
        // Success codes and 401 or 404 clear the failure count and leave nextRetryTime alone,
        // shown by the 42 that survives.
        for (int code : new int[] {200, 299, 401, 404}) {
            policy.failureCount = 5;
            policy.nextRetryTime = 42;
            policy.onResponseCode(code);
            assertEquals(0, policy.failureCount);
            assertEquals(42, policy.nextRetryTime);
        }
        // 429 and 5xx raise the count by one; going from 2 to 3, the next retry falls between 8
        // and 1007 ms after the call.
        for (int code : new int[] {429, 500, 599}) {
            policy.failureCount = 2;
            long before = System.currentTimeMillis();
            policy.onResponseCode(code);
            long after = System.currentTimeMillis();
            assertEquals(3, policy.failureCount);
            assertTrue(policy.nextRetryTime >= before + 8 && policy.nextRetryTime <= after + 1007);
        }
        // At a count of 20 the delay is capped at 30 minutes, with 50 ms allowed for the time the
        // call takes.
        policy.failureCount = 20;
        long before = System.currentTimeMillis();
        policy.onResponseCode(503);
        long delay = policy.nextRetryTime - before;
        assertTrue(delay >= TimeUnit.MINUTES.toMillis(30) && delay <= TimeUnit.MINUTES.toMillis(30) + 50);
        // Any other code, including 400, 403, a redirect and 600, counts a failure and waits 24
        // hours.
        for (int code : new int[] {400, 403, 302, 600}) {
            policy.failureCount = 1;
            before = System.currentTimeMillis();
            policy.onResponseCode(code);
            assertEquals(2, policy.failureCount);
            delay = policy.nextRetryTime - before;
            assertTrue(delay >= TimeUnit.HOURS.toMillis(24) && delay <= TimeUnit.HOURS.toMillis(24) + 50);
        }
    }

    @Test
    public void protoWriterSizesAtTheVarintBoundaries() {
        // Each varint byte carries seven bits, so sizes step up at 2^7, 2^14, 2^21 and 2^28; -1 as
        // a 32-bit varint is read as unsigned and takes five bytes.
        int[] ints = {0, 127, 128, 16383, 16384, (1 << 21) - 1, 1 << 21, (1 << 28) - 1, 1 << 28, -1};
        int[] intSizes = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        for (int n = 0; n < ints.length; n++) {
            assertEquals("varint32 " + ints[n], intSizes[n], ProtoWriter.computeVarint32Size(ints[n]));
        }
        // The 64-bit sizes step every seven bits up to nine bytes for Long.MAX_VALUE, and -1 uses
        // all ten.
        long[] longs = {127, 128, 1L << 14, 1L << 21, (1L << 28) - 1, 1L << 28, (1L << 35) - 1, 1L << 35,
                1L << 42, 1L << 49, 1L << 56, Long.MAX_VALUE, -1};
        int[] longSizes = {1, 2, 3, 4, 4, 5, 5, 6, 7, 8, 9, 9, 10};
        for (int n = 0; n < longs.length; n++) {
            assertEquals("varint64 " + longs[n], longSizes[n], ProtoWriter.computeVarint64Size(longs[n]));
        }
        // A tag is the field number shifted left by three bits: 15 gives 120, which takes one
        // byte, and 16 gives 128, which takes two.
        assertEquals(1, ProtoWriter.computeTagSize(15));
        assertEquals(2, ProtoWriter.computeTagSize(16));
        assertEquals(2, ProtoWriter.computeInt32SizeNoTag(300));
        // A negative int32 is written sign-extended to 64 bits, so -1 costs ten bytes, unlike its
        // five-byte varint32 size above.
        assertEquals(10, ProtoWriter.computeInt32SizeNoTag(-1));
        // A string costs its length prefix plus its bytes, so abc is 1 + 3.
        assertEquals(1 + 3, ProtoWriter.computeStringSize("abc"));
        // An unpaired surrogate is measured by getBytes, which writes it as one '?'.
        assertEquals(1 + 1, ProtoWriter.computeStringSize("\uD83D"));
        // 128 characters need a two-byte length prefix.
        assertEquals(2 + 128, ProtoWriter.computeStringSize(new String(new char[128]).replace('\0', 'a')));
        // A group is framed by a start and an end tag, so field 1 adds 1 + 1 bytes to the 7-byte
        // body and field 16 adds 2 + 2.
        assertEquals(2 + 7, ProtoWriter.computeGroupSize(1, new ItemMessage(), message -> 7));
        assertEquals(4 + 7, ProtoWriter.computeGroupSize(16, new ItemMessage(), message -> 7));
    }

    @Test
    public void arrayByteStringReadsOnlyItsLength() {
        // The byte string covers only the first 2 of the 3 bytes, so index 2 is out of range even
        // though the array holds it.
        ArrayByteString bytes = new ArrayByteString(new byte[] {1, 2, 3}, 2);
        assertEquals(2, bytes.size());
        assertEquals(2, bytes.byteAt(1));
        assertEquals("Index < 0: -1",
                assertThrows(ArrayIndexOutOfBoundsException.class, () -> bytes.byteAt(-1)).getMessage());
        assertEquals("Index > length: 2, 2",
                assertThrows(ArrayIndexOutOfBoundsException.class, () -> bytes.byteAt(2)).getMessage());
        // A length past the end of the array is refused at construction.
        assertEquals("End index: 4 >= 3",
                assertThrows(IndexOutOfBoundsException.class, () -> new ArrayByteString(new byte[3], 4)).getMessage());
    }

    @Test
    public void callableRunnerSetsTheResultAndWakesTheWaiterEvenWhenTheCallThrows() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>("old");
        assertEquals("new", runAndWait(result, () -> "new"));
        // When the callable throws, the reference keeps the value from the first run and running
        // still ends false.
        assertEquals("new", runAndWait(result, () -> {
            throw new IllegalStateException("fails");
        }));
    }

    /**
     * Runs the callable on a new thread through CallableRunner, waits on the condition until
     * running turns false, then returns what the result reference holds.
     */
    private static Object runAndWait(AtomicReference<Object> result, TaskCallable<Object> call) throws Exception {
        ReentrantLock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        AtomicBoolean running = new AtomicBoolean(true);
        // The lock is taken before the thread starts, so a signal sent under this lock can only
        // arrive while this thread is in await.
        lock.lock();
        try {
            new Thread(new CallableRunner(result, call, lock, running, condition)).start();
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            // running is checked again after every wake-up, so a spurious or timed-out wake-up
            // keeps waiting. The ten-second deadline stops a lost signal from hanging the test.
            while (running.get() && System.nanoTime() < deadline) {
                condition.await(1, TimeUnit.SECONDS);
            }
        } finally {
            lock.unlock();
        }
        assertFalse(running.get());
        return result.get();
    }

    @Test
    public void onCompleteDispatcherDeliversOnlyForACompleteTaskAndNotAfterCancel() {
        List<Runnable> scheduled = new ArrayList<>();
        int[] calls = {0};
        OnCompleteDispatcher<String> dispatcher = new OnCompleteDispatcher<>(scheduled::add, () -> calls[0]++);
        TaskImpl<String> task = new TaskImpl<>();
        // An incomplete task schedules nothing.
        dispatcher.onComplete(task);
        assertTrue(scheduled.isEmpty());
        task.setResult("done");
        // A complete task schedules one runnable, and the callback runs only when that runnable is
        // run.
        dispatcher.onComplete(task);
        assertEquals(1, scheduled.size());
        assertEquals(0, calls[0]);
        scheduled.get(0).run();
        assertEquals(1, calls[0]);
        dispatcher.onComplete(task);
        // Cancelling after scheduling turns the pending runnable into a no-op, and later
        // completions schedule nothing, which leaves two runnables and one call.
        dispatcher.cancel();
        scheduled.get(1).run();
        dispatcher.onComplete(task);
        assertEquals(2, scheduled.size());
        assertEquals(1, calls[0]);
    }

    @Test
    public void sqlActionFunctionClearsDroppedEventsOrRecordsEachRow() {
        SQLiteDatabase database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, events_dropped_count INTEGER)");
        database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        database.execSQL("INSERT INTO log_event_dropped VALUES ('app', 3), ('sdk', 5)");
        database.execSQL("INSERT INTO global_log_event_state VALUES (0)");
        // A fixed clock makes the upload time written to the table exact.
        EventStore store = new EventStore(new DefaultClock() {
            @Override
            public long getTime() {
                return 1234567L;
            }
        });

        Cursor rows = database.rawQuery("SELECT events_dropped_count, log_source FROM log_event_dropped", null);
        // Mode 1 applied to a cursor of (count, source) rows records one DroppedEvent per row, in
        // row order.
        new SqlActionFunction(store, 1).apply(rows);
        rows.close();
        assertEquals(2, store.droppedEvents.size());
        assertEquals(3, store.droppedEvents.get(0).count);
        assertEquals("app", store.droppedEvents.get(0).source);
        assertEquals(5, store.droppedEvents.get(1).count);
        assertEquals(DroppedEvent.Reason.MAX_RETRIES_REACHED, store.droppedEvents.get(1).reason);

        // Mode 0 applied to the database returns null, empties log_event_dropped and stamps the
        // clock time as the last metrics upload.
        assertNull(new SqlActionFunction(store, 0).apply(database));
        assertEquals(0, queryLong(database, "SELECT count(*) FROM log_event_dropped"));
        assertEquals(1234567L, queryLong(database, "SELECT last_metrics_upload_ms FROM global_log_event_state"));
        database.close();
    }

    /**
     * Reads the first column of the first row; the callers pass queries that return exactly one
     * row.
     */
    private static long queryLong(SQLiteDatabase database, String sql) {
        try (Cursor cursor = database.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void missingEncoderNamesTheCanonicalTypeOfTheValue() {
        // The message uses the canonical type name, int[] here; a null value has no type to name
        // and throws NullPointerException.
        assertEquals("Couldn't find encoder for type int[]",
                assertThrows(EncodingException.class, () -> new MissingEncoderHandler().encode(new int[0], null)).getMessage());
        assertThrows(NullPointerException.class, () -> new MissingEncoderHandler().encode(null, null));
    }

    @Test
    public void cacheLookupLoadsThenRefreshesKnownKeys() {
        Map<String, ConfigMessage> source = new HashMap<>();
        ConfigMessage config = new ConfigMessage();
        source.put("known", config);
        source.put("empty", null);
        CacheManager manager = new CacheManager(source);
        CacheLookup lookup = new CacheLookup(manager);
        // A key the source lacks returns null, and a key mapped to null also returns null, but the
        // latter still leaves an entry in manager.entries.
        assertNull(lookup.get("unknown"));
        assertNull(lookup.get("empty"));
        assertTrue(manager.entries.containsKey("empty"));
        assertSame(config, ((CachedValue) lookup.get("known")).config);
        // A loaded key is refreshed from its entry, not read again from the source.
        source.put("known", new ConfigMessage());
        assertSame(config, ((CachedValue) lookup.get("known")).config);
        // An empty key is refused outright.
        assertThrows(IllegalArgumentException.class, () -> lookup.get(""));
    }

    @Test
    public void buildersSetClearAndAddToTheirMessage() {
        MeasurementBuilder measurement = new MeasurementBuilder();
        // The setters write to the builder's instance, so fields set directly on that message are
        // also the ones the clear calls reset.
        measurement.setStatus(3);
        measurement.setPriority(4);
        MeasurementMessage message = (MeasurementMessage) measurement.instance;
        assertEquals(3, message.status);
        assertEquals(4, message.priority);
        message.enabled = true;
        message.source = "source";
        message.value = 9;
        message.events = Arrays.asList("event");
        measurement.clearEnabled();
        measurement.clearEvents();
        measurement.clearSource();
        measurement.clearValue();
        // Each clear restores its field's default (false, empty string, 0, empty list) and leaves
        // other fields, such as status, as they were.
        assertFalse(message.enabled);
        assertEquals("", message.source);
        assertEquals(0, message.value);
        assertTrue(message.events.isEmpty());
        assertEquals(3, message.status);

        ItemsBuilder items = new ItemsBuilder();
        ItemWrapper first = new ItemWrapper();
        // Adding a wrapper stores its message, and getItems returns a view that refuses changes.
        items.addItem(first);
        assertEquals(Arrays.asList(first.instance), items.getItems());
        assertThrows(UnsupportedOperationException.class, () -> items.getItems().add(new ItemMessage()));
    }

    @Test
    public void userPropertySetTaskSendsToABoundServiceOrDiscards() {
        MeasurementServiceClient client = new MeasurementServiceClient(new MeasurementRuntime());
        EventInfo info = new EventInfo();
        UserPropertyValue value = new UserPropertyValue();
        // With no bound service the task logs the discard error and never stamps
        // lastServiceCallMs.
        new UserPropertySetTask(client, info, false, value).run();
        assertEquals(Arrays.asList("Discarding data. Failed to set user property"),
                client.runtime.logger.errorChannel.messages);
        assertEquals(0, client.lastServiceCallMs);

        client.service = new MeasurementService();
        new UserPropertySetTask(client, info, false, value).run();
        // With a service bound, the flag false sends the value and true sends null, both with the
        // same event info, and the call time is recorded.
        new UserPropertySetTask(client, info, true, value).run();
        assertEquals(Arrays.asList(value, null), client.service.userProperties);
        assertEquals(Arrays.asList(info, info), client.service.eventInfos);
        assertTrue(client.lastServiceCallMs > 0);
        // A null event info throws before anything reaches the service, which still holds two
        // properties.
        assertThrows(NullPointerException.class, () -> new UserPropertySetTask(client, null, false, value).run());
        assertEquals(2, client.service.userProperties.size());
    }

    @Test
    public void actionModeWrapperForwardsToItsBarAndCallbackAndFinishesOnce() {
        ActionBarContextView bar = new ActionBarContextView(context);
        // The presenter is set by hand so the menu-mode change has a presenter on which to show
        // the overflow.
        bar.actionMenuPresenter = new ActionMenuPresenter();
        List<String> calls = new ArrayList<>();
        ActionModeWrapper mode = new ActionModeWrapper(context, bar, new ActionModeBase.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionModeBase actionMode, MenuBuilder menu) {
                calls.add("prepare");
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionModeBase actionMode, MenuItem item) {
                calls.add("click " + item.getItemId());
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionModeBase actionMode) {
                calls.add("destroy");
            }
        });
        MenuBuilder menu = mode.getMenu();
        // A menu selection is forwarded to onActionItemClicked with the item's id.
        assertTrue(menu.callback.onMenuItemSelected(menu, new RoboMenuItem(5)));
        // A menu mode change asks the callback to prepare again and shows the bar's overflow.
        menu.callback.onMenuModeChange(menu);
        assertTrue(bar.actionMenuPresenter.overflowShown);

        mode.finish();
        // A second finish does nothing, so onDestroyActionMode is recorded once.
        mode.finish();
        assertEquals(Arrays.asList("click 5", "prepare", "destroy"), calls);
    }
}
