/*
 * Robolectric tests that walk the services catalogue from MainActivity through the service card,
 * the request form, the pass form and the time-slot and photo pickers, against a StubServer. setUp
 * starts and signs into the server, builds MainActivity, loads the tenant's profile and selects
 * the services tab, so every test begins on the catalogue. The find helpers lay the window out at
 * a fixed size and search it depth-first, and click climbs to a clickable ancestor. The next
 * helper builds whichever activity a screen started, and answer runs a screen started for a result
 * and returns its answer. The tests click through the screens and check the tickets the server
 * stored.
 */
package ru.velrefen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.velrefen.Backend;
import ru.velrefen.R;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.requests.new_request.TimeSlotPickerActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** The services jobs, from the catalogue through the real screens to the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.signIn(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tenant's profile, as the dashboard loads it after signing in
        new UserModel().getUserInfo(user -> { }, error -> { });
        Backend.await(() -> LocalRepository.getInstance().getUserInfo() != null);
        // the services section, through the navigation bar
        ((TabLayout) main.findViewById(R.id.navigation_bar)).getTabAt(NavigationSections.SERVICES.getPosition()).select();
        // A category title, used as the sign that the catalogue has loaded.
        Backend.await(() -> find(main, "Ремонт") != null);
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    private List<JsonObject> tickets() {
        return server.ticketsOf(server.login(StubServer.TENANT_PHONE, StubServer.TENANT_PASSWORD));
    }

    /** The view showing exactly this text, after a layout pass so that lists have their rows. */
    private static TextView find(Activity activity, String text) {
        // Lays the window out again before every search, so rows added since the last search are
        // found.
        return find(laidOut(activity), text);
    }

    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs of 1080 by 4000 pixels give lists a tall window, so more rows are created.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    private static TextView find(View view, String text) {
        // Unlike shown() in the requests tests, this search also matches hidden views and
        // EditTexts; the first match in depth-first order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The hour a calendar service's form shows ("09:00 – 10:00"), "" until the free hours come. */
    private static String hour(Activity form) {
        find(form, "");  // lays the form out
        // Null while the form has no time view yet, which makes hour() return "".
        TextView hour = form.findViewById(R.id.date_time_time);
        return hour == null ? "" : hour.getText().toString();
    }

    /** Clicks the row that shows the text (the text itself or the nearest clickable parent). */
    private static void click(Activity activity, String text) {
        View view = find(activity, text);
        // Fails with the text itself as the message when nothing shows it.
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The activity the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity activity, Class<T> type) {
        // Taking the next started intent consumes it, so each call handles the next activity in
        // order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the screen that the caller started for a result, lets act do the tenant's part there, and hands its answer back. */
    private static <T extends Activity> void answer(Activity caller, Class<T> type, Consumer<T> act) {
        // The same intent goes back with the result, so the caller sees the request code it
        // started with.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        act.accept(screen);
        // The screen must have called finish; a result from a screen still open is not accepted.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The tenant grants the storage permission that the form asked for, then the gallery picks one photo in the app's picker. */
    private static void pickPhoto(Activity form) throws java.io.IOException {
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // an array of zeros: each permission PERMISSION_GRANTED
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // A three-byte temp file is enough: the test hands over only its Uri.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        answer(form, MediaHelper.PickerActivity.class, picker -> {
            // The picker starts the gallery for a result itself; its answer is a RESULT_OK intent
            // carrying the file's Uri.
            Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        });
    }

    private static boolean dialogShown(AppCompatActivity activity, String text) {
        // Errors and messages here are DialogFragments; one with no view yet is skipped, and a
        // match in any of them counts.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null && find(fragment.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aServiceFromTheCatalogueIsRequestedWithItsRequiredFieldAndAPhoto() throws Exception {
        click(main, "Сантехника");
        Backend.await(() -> find(main, "Замена смесителя") != null);
        click(main, "Замена смесителя");
        ServiceInfoActivity info = next(main, ServiceInfoActivity.class);
        // The create button appears only once the service details have loaded.
        Backend.await(() -> info.findViewById(R.id.service_create_request).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.service_create_request).performClick();
        NewRequestToolbarActivity form = next(info, NewRequestToolbarActivity.class);
        Backend.await(() -> form.findViewById(R.id.screenNewRequest).getVisibility() == View.VISIBLE);

        // the required field is empty: nothing is sent
        form.findViewById(R.id.send_request_button).performClick();
        // A required field is empty, so the form shows the required-fields error instead of
        // sending.
        Backend.await(() -> dialogShown(form, form.getString(R.string.required_fields_error)));
        assertTrue(tickets().isEmpty());

        // The label's parent is the field row, which holds the input for that field.
        ViewGroup field = (ViewGroup) find(form, "Удобное время визита *").getParent();
        ((EditText) field.findViewById(R.id.dynamic_field_value)).setText("после 18:00");
        ((View) find(form, form.getString(R.string.request_photos_title)).getParent()).findViewById(R.id.attached_files_add).performClick();
        pickPhoto(form);
        form.findViewById(R.id.send_request_button).performClick();
        Backend.await(() -> !tickets().isEmpty());

        JsonObject ticket = tickets().get(0);
        assertEquals("Замена смесителя", ticket.get("serviceName").getAsString());
        // The only dynamic field carries the typed value.
        assertEquals("после 18:00", ticket.getAsJsonArray("objectDynamicFields").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals(1, ticket.getAsJsonArray("files").size());
        // The expected message is formatted with the id the server gave the ticket.
        String created = form.getString(R.string.request_created_text, ticket.get("id").getAsLong());
        Backend.await(() -> dialogShown(form, created));
    }

    /** The request form of the calendar service Замена розетки, opened from its category. */
    private NewRequestToolbarActivity calendarServiceForm() {
        click(main, "Электрика");
        Backend.await(() -> find(main, "Замена розетки") != null);
        click(main, "Замена розетки");
        return next(main, NewRequestToolbarActivity.class);
    }

    @Test
    public void aCalendarServiceBooksTheFirstFreeHourWhichAnotherFormThenCannotTake() {
        NewRequestToolbarActivity form = calendarServiceForm();
        // A second form for the same service, opened before the first one books.
        click(main, "Замена розетки");
        NewRequestToolbarActivity late = next(main, NewRequestToolbarActivity.class);
        // the first free hour; today's hours that have begun are not offered
        Backend.await(() -> !hour(form).isEmpty() && hour(form).equals(hour(late)));
        form.findViewById(R.id.send_request_button).performClick();
        Backend.await(() -> !tickets().isEmpty());

        JsonObject slot = tickets().get(0).getAsJsonObject("slotReservationForm");
        // "09:00 – 10:00".substring(0, 5) gives "09:00", the start that the reservation stores.
        assertEquals(hour(form).substring(0, 5), slot.get("from").getAsString());
        // The reservation date equals the date text the form shows.
        assertEquals(((TextView) form.findViewById(R.id.date_time_date)).getText().toString(), slot.get("date").getAsString());

        // the backend refuses the hour now taken, and the form shows why
        late.findViewById(R.id.send_request_button).performClick();
        Backend.await(() -> dialogShown(late, "Это время уже занято"));
        // The refused form added no ticket.
        assertEquals(1, tickets().size());
    }

    @Test
    public void aCalendarServiceBooksTheHourPickedOnTheChosenDay() {
        NewRequestToolbarActivity form = calendarServiceForm();
        // Waits until a layout pass has created the date field.
        Backend.await(() -> laidOut(form).findViewById(R.id.date_time_date) != null);
        // a working day of next week, whose hours are all free
        LocalDate day = LocalDate.now().plusWeeks(1).with(DayOfWeek.WEDNESDAY);
        form.findViewById(R.id.date_time_date).performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so one is subtracted from getMonthValue().
        dates.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form shows the day in LocalDate.toString() form, and the first free hour of that
        // day.
        Backend.await(() -> find(form, day.toString()) != null && find(form, "09:00 – 10:00") != null);

        form.findViewById(R.id.date_time_time).performClick();
        answer(form, TimeSlotPickerActivity.class, picker -> {
            // The picker's list is the first child of its content view.
            ListView hours = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(3, hours.getCount());
            assertEquals("10:00 – 11:00", hours.getItemAtPosition(1).toString());
            // Position 1 is "10:00 – 11:00"; the null view and the id of 1 are enough for the
            // click.
            hours.performItemClick(null, 1, 1);
        });
        Backend.await(() -> find(form, "10:00 – 11:00") != null);
        form.findViewById(R.id.send_request_button).performClick();
        Backend.await(() -> !tickets().isEmpty());

        JsonObject slot = tickets().get(0).getAsJsonObject("slotReservationForm");
        // The reservation keeps the chosen day, not today.
        assertEquals(day.toString(), slot.get("date").getAsString());
        assertEquals("10:00", slot.get("from").getAsString());
    }

    @Test
    public void aPassNeedsAGuestAndIsStoredWithItAndItsFieldPhoto() throws Exception {
        click(main, "Пропуска");
        Backend.await(() -> find(main, "Пропуск для гостя") != null);
        click(main, "Пропуск для гостя");
        NewKppRequestActivity form = next(main, NewKppRequestActivity.class);
        // The pass form shows the tenant's address once it is loaded.
        Backend.await(() -> find(form, "г. Демоград, ул. Ленина, д. 1, кв. 15") != null);

        form.findViewById(R.id.kpp_send).performClick();
        // Without a guest the pass is refused before any request is sent.
        Backend.await(() -> dialogShown(form, form.getString(R.string.kpp_no_guests_error)));
        assertTrue(tickets().isEmpty());

        form.findViewById(R.id.kpp_add_visitor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.kpp_guest_input)).setText("Сидоров Пётр");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The guest appears on the form once the dialog is confirmed.
        Backend.await(() -> find(form, "Сидоров Пётр") != null);
        click(form, form.getString(R.string.request_photo_add));
        pickPhoto(form);
        form.findViewById(R.id.kpp_send).performClick();
        Backend.await(() -> !tickets().isEmpty());

        JsonObject ticket = tickets().get(0);
        // Stored as a pass: its type is "RECEPTION", with the guest among its visitors.
        assertEquals("RECEPTION", ticket.get("type").getAsString());
        assertEquals("Сидоров Пётр", ticket.getAsJsonArray("visitors").get(0).getAsJsonObject().get("fullName").getAsString());
        assertEquals(1, ticket.getAsJsonArray("files").size());
    }
}
