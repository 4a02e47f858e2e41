/*
 * Waits a fixed two seconds off the main thread, then notifies the listener from onPostExecute on
 * the UI thread. The progress bar changes only through publishProgress, which doInBackground never
 * calls.
 */
package com.talbeto.medievaldynasty;

import android.os.AsyncTask;
import android.widget.ProgressBar;

public class DataBaseTask extends AsyncTask<String, Integer, Integer> {
    private final ProgressBar progressBar;
    private final LoadingTaskFinishedListener finishedListener;

    public DataBaseTask (ProgressBar progressBar, LoadingTaskFinishedListener finishedListener){
        this.progressBar=progressBar;

        this.finishedListener=finishedListener;
    }


    @Override
    protected Integer doInBackground(String... strings) {
        // Attesa fissa prima di notificare la fine del caricamento
        try {
            // An interrupt ends the wait early and is swallowed, so 0 is still returned.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.getMessage();
        }

        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The constructor does not check the listener, so a null one throws NullPointerException
        // here.
        finishedListener.onTaskFinished();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressBar.setProgress(values[0]);
    }

    public  interface LoadingTaskFinishedListener{
        void onTaskFinished();
    }
}
