/*
 * Base task whose lifecycle hooks are all final and only forward to an optional ProgressCallback.
 * Subclasses supply doInBackground, and callers observe the task through setListener. With no
 * listener set, every hook does nothing.
 */
package com.obdario.common.asynctask;

public abstract class CallbackAsyncTask<Params ,Progress,Result> extends AsyncTask<Params,Progress,Result> {

    private ProgressCallback<Progress,Result> listener;

    /**
     * This must be set before the task runs for onPreExecute and the later hooks to be forwarded.
     */
    public final void setListener(ProgressCallback<Progress,Result> listener){
        this.listener = listener;
    }
    @Override
    final protected void onCancelled() {
        if(listener != null){
            listener.onCancelled();
        }
    }
    @Override
    final protected void onProgressUpdate(Progress...values){
        if(listener != null){
            listener.onProgressUpdate();
        }
    };
    @Override
    final protected void onPreExecute(){
        if(listener != null){
            listener.onPreExecute();
        }
    }



    @Override
    final protected void onPostExecute(Result result){
        if(listener != null){
            listener.onPostExecute(result);
        }
    }


    /**
     * Each hook here is empty except onPostExecute, whose default throws a NullPointerException,
     * so a listener overrides it to receive the result.
     */
    public  static class ProgressCallback<Progress,Result>{
        protected void onCancelled(){

        };
        protected void onProgressUpdate(){}
        protected void onPreExecute(){}
        protected void onPostExecute(Result result){
            throw null;
        };
    }
}
