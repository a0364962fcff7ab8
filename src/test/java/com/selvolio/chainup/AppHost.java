package com.selvolio.chainup;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric as the app's host, doing what the phone does around the app: it starts the
 * manifest's launcher activity, runs the main looper, starts the activities and services the app
 * starts, runs the jobs it schedules, and answers for the user where asked (a dialog's button, the permission
 * prompt). It creates none of the app's classes by name.
 */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public Activity current;
    private final Set<Integer> jobsRun = new HashSet<>();
    private ShadowActivity.PermissionsRequest answered;

    /** Starts the activity that the manifest gives the launcher category (null when none). */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        if (info == null) return null;
        main.setClassName(app.getPackageName(), info.activityInfo.name);
        return open(main);
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = com.selvolio.chainup.new_version.Steps.keep(Robolectric.buildActivity(type, intent).setup()).get();
        System.out.println("[start] activity: " + type.getName());
        return current;
    }

    /** Runs the main looper for about the given time, doing meanwhile what the phone does. */
    public void run(long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            runScheduledJobs();
            runStartedServices();
            grantAskedPermissions();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) open(next);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the shown activity has the given simple name, or fails. */
    public Activity runUntil(String activityName, long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 500) {
            if (current != null && current.getClass().getSimpleName().equals(activityName)) return current;
            run(500);
        }
        throw new AssertionError("never reached " + activityName + "; showing " + current);
    }

    /** Clicks the button with the given id name in the dialog that the shown activity shows. */
    public boolean clickInDialog(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (!(current instanceof FragmentActivity)) return false;
        for (Fragment fragment : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View button = ((DialogFragment) fragment).getDialog().findViewById(id);
                if (button != null) return button.performClick();
            }
        }
        return false;
    }

    /** The user allows what the shown activity asks for. */
    private void grantAskedPermissions() {
        if (current == null) return;
        ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
        if (asked == null || asked == answered) return;
        answered = asked;
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** The job scheduler's part: each job the app schedules runs once, with one work item. */
    public void runScheduledJobs() throws Exception {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (!jobsRun.add(job.getId())) continue;
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type).create().get();
            IJobService engine = IJobService.Stub.asInterface(service.onBind(new Intent()));
            engine.startJob(new JobParameters(new OneWorkItem(), null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null));
        }
    }

    /** The system's part for the services that the app starts: each is created and handed its intent. */
    private void runStartedServices() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** Saves what the shown activity draws as a PNG. */
    public File saveScreen(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static final class OneWorkItem extends IJobCallback.Stub {
        private boolean given;

        @Override
        public JobWorkItem dequeueWork(int jobId) {
            if (given) return null;
            given = true;
            return new JobWorkItem(new Intent());
        }

        @Override
        public boolean completeWork(int jobId, int workId) {
            return true;
        }

        @Override
        public void jobFinished(int jobId, boolean reschedule) {
        }

        @Override
        public void acknowledgeStartMessage(int jobId, boolean ongoing) {
        }

        @Override
        public void acknowledgeStopMessage(int jobId, boolean reschedule) {
        }

        @Override
        public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
        }

        @Override
        public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
        }

        @Override
        public void setNotification(int jobId, int id, Notification notification, int policy) {
        }
    }
}
