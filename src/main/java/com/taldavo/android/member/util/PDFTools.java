/*
 * Downloads a PDF into the app's external downloads folder and opens it in a viewer app through a
 * FileProvider URI. A background request first reads the file name from the Content-Disposition
 * header. Back on the main thread, a file already present under that name is opened at once.
 * Otherwise DownloadManager fetches it while a progress dialog shows, and a one-shot completion
 * receiver opens it on success.
 */
package com.taldavo.android.member.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PDFTools {
    private static final String TAG = "PDFTools";
    private static final String PDF_MIME_TYPE = "application/pdf";
    private static final String HTML_MIME_TYPE = "text/html";
    private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "http://drive.google.com/viewer?url=";


    /**
     * The anonymous subclass's onPostExecute runs on the main thread with the name that
     * doInBackground returned.
     */
    public static void downloadAndOpenPDF(final Activity ctx, final String downloadUrl) {

        // the file name comes from the server: ask it off the main thread, then download under that name
        new GetFileInfo() {
            @Override
            protected void onPostExecute(String fileName) {
                File destPath = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                // The URI is built before downloading so the completion receiver can reuse it. The
                // provider authority is the package name plus ".provider".
                final Uri tempUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", destPath);
                Log.e(TAG, "File Path:" + destPath);
                // Files are cached by name only, so a second URL whose server sends the same file
                // name opens the earlier file without downloading.
                if (destPath.exists()) {
                    openPDF(ctx, tempUri);
                } else {
                    final CustomIndeterminate progress = new CustomIndeterminate(ctx);
                    progress.show();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    request.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, fileName);
                    final DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
                    // Registering before enqueue means a fast download cannot finish before the
                    // receiver is listening.
                    ctx.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Unregistering first makes the receiver handle one broadcast only. If
                            // the progress dialog is already gone, nothing is opened.
                            context.unregisterReceiver(this);
                            if(!progress.isShowing()) return;
                            progress.dismiss();

                            DownloadManager.Query getFilesQuery = new DownloadManager.Query();
                            // Without the extra the id is -1, so no row matches and nothing opens.
                            // Any status other than successful also leaves the file unopened.
                            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                            getFilesQuery.setFilterById(referenceId);
                            Cursor c = dm.query(getFilesQuery);
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                    openPDF(ctx, tempUri);
                                }
                            }
                            c.close();
                        }
                    }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                    dm.enqueue(request);
                }
            }
        }.execute(downloadUrl);
    }

    /**
     * Returns true when at least one activity answers ACTION_VIEW for the PDF MIME type. No URI is
     * set, so only the type is matched.
     */
    public static boolean isPDFSupported(final Activity ctx) {
        Intent mIntent = ShareCompat.IntentBuilder.from(ctx).getIntent().setAction(Intent.ACTION_VIEW).setType(PDFTools.PDF_MIME_TYPE);
        PackageManager packageManager = ctx.getPackageManager();
        List activities = packageManager.queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = activities.size() > 0;
        return isIntentSafe;
    }

    public static final void openPDF(final Activity ctx, Uri uri) {

        // The URI is set both as the stream and as the data, and the read grant lets the viewer
        // open the content URI. If no app matches, an error dialog shows instead.
        Intent intent = ShareCompat.IntentBuilder.from(ctx)
                .setStream(uri).setType(PDF_MIME_TYPE).getIntent()
                .setAction(Intent.ACTION_VIEW)
                .setDataAndType(uri, PDF_MIME_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (AndroidUtils.isIntentAvailable(ctx, intent)) {
            ctx.startActivity(intent);
        } else {
            CustomAlertDialogFragment.showSimpleDialog((FragmentActivity) ctx, "error_messages", R.string.pdf_unsupported_text);
        }
    }

    /**
     * Takes the download URL as params[0] and returns the file name to save under. Its own
     * callbacks only call super, so the follow-up work lives in the override inside
     * downloadAndOpenPDF.
     */
    static class GetFileInfo extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection c = null;
            try {
                String fileName;
                URL u = new URL(params[0]);
                c = (HttpURLConnection) u.openConnection();
                c.connect();
                c.setInstanceFollowRedirects(false);
                // take the file name from the Content-Disposition header if there is one
                if (c.getHeaderField("Content-Disposition") != null
                        && c.getHeaderField("Content-Disposition").contains("filename=")) {
                    String field = c.getHeaderField("Content-Disposition");
                    // For attachment; filename="report.pdf" this takes "report.pdf" with its
                    // quotes, and the next step strips them to report.pdf.
                    fileName = field.split("filename=")[1];
                    fileName = fileName.replace("filename=", "")
                            .replace("\"", "").trim();
                    // keep only the last path segment so the file stays in the downloads folder
                    fileName = new File(fileName).getName();
                    // For example, "../x.pdf" becomes x.pdf, while an empty value falls back to
                    // download.pdf.
                    if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                        fileName = "download.pdf";
                    }
                } else {
                    fileName = "download.pdf";
                }
                return fileName;
            } catch (final MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (final IOException e) {
                // Network failures still give the fallback name, so a download is still tried, or
                // an existing download.pdf is opened.
                return "download.pdf";
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String file) {
            super.onPostExecute(file);

        }
    }
}
