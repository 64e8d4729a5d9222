/*
 * A debug screen for checking where the per-user database lives. A button deletes one database
 * file by its fixed name. On open, the screen logs the path reported by DatabaseManager's helper
 * for a fixed user id and the path Context.getDatabasePath gives for "<userId>_users.db". It then
 * lists a fixed databases directory, logs every file name, and collects the names that start with
 * "1".
 */
package com.obdario.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DebugAppDBTestActivity extends BaseActivity {

    /**
     * Fixed id; it builds the file name "12950015343166_users.db" and is also the key passed to
     * DatabaseManager.getHelper.
     */
    private String userId = "12950015343166";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_debug_app_dbtest);

        TextView dbInfoTextView = (TextView)findViewById(R.id.textViewDBInfo);
        findViewById(R.id.btnDBDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteDatabase returns false when no file by that name exists, so the logged
                // value shows whether anything was removed.
                boolean is = DebugAppDBTestActivity.this.deleteDatabase("1000000000_users.db");
                AppLogs.logWithLevel(5, "DebugAppDBTestActivity", "删除数据:" + is);
            }
        });
        File file;
        String dbUserName = AppUtils.appendTwoStrings(new StringBuilder(), userId, "_users.db");
        AppLogs.logWithLevel(5, "DebugAppDBTestActivity", "PATH:" + DatabaseManager.getHelper(this, userId).getWritableDatabase().getPath());

        AppLogs.logWithLevel(5, "DebugAppDBTestActivity", "getDatabasePath():" + this.getDatabasePath(dbUserName));

        // A hard-coded path, not one derived from getDatabasePath.
        file = new File("/data/user/0/com.obdario/databases/");
        File[] file1s = file.listFiles();
        List<String> fileNames = new ArrayList<>();
        // listFiles() returns null when the directory does not exist
        if (file1s != null) {
            for (int i = 0; i < file1s.length; i++) {
                if(file1s[i].isFile()) {
                    String fileName = file1s[i].getName();
                    if(fileName.startsWith("1")) {
                        fileNames.add(fileName);
                    }
                    AppUtils.logLogPair("文件名:", fileName, "FileUtils");
                }
            }
        }
    }

}
