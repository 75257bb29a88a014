package app.ui.util.log;

import timber.log.Timber;

/**
 * 自定义调试 Tree，添加行号和线程名
 */
public class DebugLogTree extends Timber.DebugTree {

    @Override
    public String createStackElementTag(StackTraceElement element) {
        return super.createStackElementTag(element) + "(Line " + element.getLineNumber() + ")";
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        // A null tag is passed on unchanged.
        if (tag != null) {
            tag = "<" + Thread.currentThread().getName() + "> " + tag;
        }
        super.log(priority, tag, message, t);
    }
}
