package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.utils.log.Logger;

import org.json.JSONException;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Work that runs in the background and hands its result to the main thread, on the platform's
 * task thread pool. The background step is {@link #doInBackground}, the result step
 * {@link #onPostExecute}. A JSONException from the background step is logged and the result step
 * gets null.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private final Worker worker = new Worker();

    private final class Worker extends android.os.AsyncTask<Params, Progress, Object> {

        @Override
        protected void onPreExecute() {
            AsyncTask.this.onPreExecute();
        }

        @SafeVarargs
        @Override
        protected final Object doInBackground(Params... params) {
            try {
                return AsyncTask.this.doInBackground(params);
            } catch (JSONException e) {
                Logger.error(AsyncTask.this.getClass().getSimpleName(), "JSONException: " + e.getMessage());
                return null;
            }
        }

        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Progress... values) {
            AsyncTask.this.onProgressUpdate(values);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            AsyncTask.this.onPostExecute((Result) result);
        }

        @Override
        protected void onCancelled(Object result) {
            AsyncTask.this.onCancelled();
        }

        @SafeVarargs
        final void publish(Progress... values) {
            publishProgress(values);
        }
    }

    /** Runs before the background step, on the main thread. */
    protected void onPreExecute() {
    }

    /** The background step. */
    protected Object doInBackground(Params... params) throws JSONException {
        throw new IllegalStateException(getClass().getName() + " defines no background step");
    }

    /** The result step, on the main thread. */
    protected void onPostExecute(Result result) {
    }

    /** Runs on the main thread instead of the result step when the task was cancelled. */
    protected void onCancelled() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /** Hands values to {@link #onProgressUpdate} on the main thread. */
    protected final void publishProgress(Progress... values) {
        worker.publish(values);
    }

    /** Starts the task. A task runs once. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        worker.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, typedParams(params));
        return this;
    }

    /**
     * A task started through a raw type (task.executeTask()) hands over an Object[]; a background
     * step declared for the task's own Params (BaseRequestTask's Void...) needs an array of that
     * type, so the values are handed over in one. A task that gives no Params type casts the
     * values to their own type ((String[]) params): they go in an array of their class, a String[]
     * when there are none.
     */
    @SuppressWarnings("unchecked")
    private Params[] typedParams(Params[] params) {
        if (params == null || params.getClass() != Object[].class) {
            return params;
        }
        Class<?> type = paramsClass();
        if (type == null) {
            type = valuesClass(params);
        }
        if (type == null || type == Object.class) {
            return params;
        }
        for (Object param : params) {
            if (param != null && !type.isInstance(param)) {
                return params;
            }
        }
        Object[] typed = (Object[]) Array.newInstance(type, params.length);
        System.arraycopy(params, 0, typed, 0, params.length);
        return (Params[]) typed;
    }

    /** The one class of the values, String when there are none, null when they differ. */
    private static Class<?> valuesClass(Object[] params) {
        Class<?> type = null;
        for (Object param : params) {
            if (param != null && type != null && param.getClass() != type) {
                return null;
            }
            type = param != null ? param.getClass() : type;
        }
        return type != null ? type : String.class;
    }

    /** The Params class the task's class gives AsyncTask, or null when it gives none. */
    private Class<?> paramsClass() {
        Map<TypeVariable<?>, Type> resolved = new HashMap<>();
        for (Class<?> c = getClass(); c != null && c != AsyncTask.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == AsyncTask.class) {
                Type params = ((ParameterizedType) superType).getActualTypeArguments()[0];
                params = resolved.containsKey(params) ? resolved.get(params) : params;
                return params instanceof Class ? (Class<?>) params : null;
            }
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < args.length && i < vars.length; i++) {
                    resolved.put(vars[i], resolved.containsKey(args[i]) ? resolved.get(args[i]) : args[i]);
                }
            }
        }
        return null;
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> startTask(Params... params) {
        return execute(params);
    }

    /** Cancels the task; its result step is then not run. */
    public boolean cancel() {
        return worker.cancel(true);
    }

    public boolean isCancelled() {
        return worker.isCancelled();
    }
}
