package ru.velrefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import com.edna.android.push_lite.PushController;
import com.edna.android.push_lite.repo.push.remote.model.PushMessage;

import ru.velrefen.App;
import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.fragments.BillsTabFragment;
import ru.velrefen.pushes.NotificationService;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** Pushes: a push posts its notification; a tap opens the main screen at the target its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    /** Hands the service a push as the push receiver would, and returns the notification it posts. */
    private static Notification push(String id, String type, String entityId) throws Exception {
        Intent work = new Intent()
                .putExtra(NotificationService.MESSAGE_EXTRA, "Новое о заявке")
                .putExtra(NotificationService.PUSH_ID_EXTRA, id)
                .putExtra(NotificationService.PUSH_TYPE_EXTRA, type)
                .putExtra(NotificationService.ENTITY_ID_EXTRA, entityId);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Method onHandleWork = NotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);
        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id.hashCode());
    }

    /** Robolectric's JobScheduler keeps a pending job but not its work; this one keeps the work too. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation(minSdk = 26)
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    /**
     * A push that the SDK broadcasts reaches the app's receiver through the manifest, which enqueues the service's job
     * with the push under the service's extras; the SDK's unread messages go on under their own.
     */
    @Test
    @Config(shadows = WorkKeepingJobScheduler.class)
    public void pushBroadcastBySdkEnqueuesTheServicesJob() {
        Context context = App.getContext();
        WorkKeepingJobScheduler.work.clear();
        context.sendBroadcast(new Intent(PushController.ACTION_PUSH_RECEIVED).setPackage(context.getPackageName())
                .putExtra(PushController.EXTRA_MESSAGE_ID, "push-sent")
                .putExtra(PushController.EXTRA_MESSAGE_TEXT, "Новое о заявке")
                .putExtra(PushController.EXTRA_PUSH_TYPE, "TICKET")
                .putExtra(PushController.EXTRA_ENTITY_ID, "42"));
        ArrayList<PushMessage> unread = new ArrayList<>();
        unread.add(new PushMessage("push-unread", "Непрочитанное"));
        context.sendBroadcast(new Intent(PushController.ACTION_PUSH_RECEIVED).setPackage(context.getPackageName())
                .putParcelableArrayListExtra(PushController.EXTRA_UNREAD_MESSAGES, unread));
        ShadowLooper.idleMainLooper();

        JobInfo job = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1289);
        assertEquals(NotificationService.class.getName(), job.getService().getClassName());
        assertEquals(2, WorkKeepingJobScheduler.work.size());
        Intent push = WorkKeepingJobScheduler.work.get(0);
        assertEquals("push-sent", push.getStringExtra(NotificationService.PUSH_ID_EXTRA));
        assertEquals("Новое о заявке", push.getStringExtra(NotificationService.MESSAGE_EXTRA));
        assertEquals("TICKET", push.getStringExtra(NotificationService.PUSH_TYPE_EXTRA));
        assertEquals("42", push.getStringExtra(NotificationService.ENTITY_ID_EXTRA));
        Intent unreadWork = WorkKeepingJobScheduler.work.get(1);
        assertFalse(unreadWork.hasExtra(NotificationService.PUSH_ID_EXTRA));
        List<PushMessage> handedOn = unreadWork.getParcelableArrayListExtra(NotificationService.ACTION_ADD_UNREAD_MESSAGE);
        assertEquals("push-unread", handedOn.get(0).getMessageId());
    }

    private static MainActivity tap(Notification notification) {
        return MainTest.launch(shadowOf(notification.contentIntent).getSavedIntent());
    }

    /**
     * Each kind of target opens its section (the bills at the tab it names) or screen, a news item, a comment on one
     * or a new document their screen over the dashboard; a push of no known type opens the first section.
     */
    @Test
    public void pushOfEachTargetOpensItsSection() throws Exception {
        Object[][] cases = {
                {"NEWS", "5", NavigationSections.DASHBOARD, AdvertDetailsActivity.class},
                {"NEWS_COMMENT", "6", NavigationSections.DASHBOARD, AdvertDetailsActivity.class},
                {"NEW_DOCUMENT", "", NavigationSections.DASHBOARD, DocumentsListActivity.class},
                {"BILLS", "", NavigationSections.BILLS, null},
                {"PERSONAL_ACCOUNT_UTILITIES", "3", NavigationSections.BILLS, null},
                {"METERS_CONFIGURATION_ITEM", "9", NavigationSections.COUNTERS, null},
                {"SOMETHING_NEW", "", NavigationSections.DASHBOARD, null},
        };
        List<Intent> opened = new ArrayList<>();
        for (Object[] pushCase : cases) {
            Notification notification = push("push-" + pushCase[0], (String) pushCase[0], (String) pushCase[1]);
            assertEquals("monarch_base_channel_id", notification.getChannelId());
            MainActivity main = tap(notification);
            NavigationSections section = (NavigationSections) pushCase[2];
            assertEquals((String) pushCase[0], section.getPosition(), MainTest.bar(main).getSelectedTabPosition());
            assertEquals((String) pushCase[0], section.name(), MainTest.shown(main).getTag());
            Intent over = shadowOf(main).getNextStartedActivity();
            assertEquals((String) pushCase[0], pushCase[3], over == null ? null : Class.forName(over.getComponent().getClassName()));
            if (over != null) opened.add(over);
        }

        // the news item the push names is shown; the documents are the tenant's own, page by page
        AdvertDetailsActivity news = Robolectric.buildActivity(AdvertDetailsActivity.class, opened.get(0)).setup().get();
        Backend.await(() -> "Объявление УК №3".equals(((TextView) news.findViewById(R.id.text_advert_title)).getText().toString()));
        DocumentsListActivity documents = Robolectric.buildActivity(DocumentsListActivity.class, opened.get(2)).setup().get();
        RecyclerView list = documents.findViewById(R.id.list);
        Backend.await(() -> list.getAdapter().getItemCount() >= 10);

        // the bills' push names its tab, which the section opens at once the main screen has loaded the company's properties
        Backend.idle();
        MainActivity bills = tap(push("push-bills-tab", "BILLS", ""));
        assertEquals(BillsTabFragment.Tabs.BILLS.ordinal(), bills.getTabLayout().getSelectedTabPosition());

        // a request's push opens the request over its section
        MainActivity main = tap(push("push-ticket", "TICKET", "42"));
        assertEquals(NavigationSections.REQUESTS.getPosition(), MainTest.bar(main).getSelectedTabPosition());
        assertTrue(MainTest.shown(main) instanceof RequestTabsFragment);
        // a request's push that names no request is shown all the same
        assertNotNull(push("push-ticket-bare", "TICKET", ""));
    }

    /** The main screen hands the server the push SDK's address of this device for the signed-in tenant. */
    @Test
    public void mainScreenSendsTheDevicesPushAddress() {
        MainTest.launch(new Intent(App.getContext(), MainActivity.class));
        String address = PushController.getInstance(App.getContext()).getDeviceAddress();
        Backend.await(() -> address.equals(server.deviceAddressOf(StubServer.TENANT_PHONE)));
    }

    /** A chat message's push while the request's chat is open shows the message there; the notification is posted all the same. */
    @Test
    public void chatMessageWithTheChatOpenIsShownInIt() throws Exception {
        MainActivity main = tap(push("push-chat", "TICKET_MESSAGE", "113"));
        RecyclerView messages = main.findViewById(R.id.chat_messages);
        Backend.await(() -> shows(messages, "Мастер придёт завтра с 10 до 12."));
        server.addDispatcherMessage(113, "Мастер уже выехал");
        assertNotNull(push("push-chat-new", "TICKET_MESSAGE", "113"));
        Backend.await(() -> shows(messages, "Мастер уже выехал"));
    }

    private static boolean shows(RecyclerView messages, String text) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView message = messages.getChildAt(i).findViewById(R.id.chat_message_text);
            if (message != null && text.contentEquals(message.getText())) return true;
        }
        return false;
    }
}
