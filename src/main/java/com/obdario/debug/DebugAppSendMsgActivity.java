/*
 * A debug screen with two buttons. The first sends one fixed message through
 * CommonUtils.sendSipMessageBroadcast. The second opens DebugAppDBTestActivity.
 */
package com.obdario.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.view.BaseActivity;

public class DebugAppSendMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_debug_app_send_msg);

        findViewById(R.id.btnSendMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed payload passed through unchanged; nothing in this class parses or
                // changes it.
                String message = "eyJ1c2VyRXh0Ijp7InJldHJhY3QiOjAsIm1zZ1RpcHMiOiJ7XG5cbn0ifSwiTG9uIjoxMTYuNjMwOTAwNTQ3NjIzNT MsImlzX2NoYXR0ZXJzIjoiMSIsIm5pY2tuYW1lIjoi6buYIiwiTGF0IjoyMy42NTI4NDIwMDMzMDA1NzcsIk1zZ 1R5cGUiOiJMb25nVGV4dCIsImNtZCI6IkNsaWVudE1zZyIsIk1zZ0lEIjoiMjUzRjJDMjctQjY3NC00OTNDLTg3MjEtNkRCNDA5NUYwQThEIiwiZmlsZWxlbmd0aCI6IjAiLCJNZXNzYWdlIjoi5ZeoIn0=";
                // All four arguments are constant strings, so every tap sends the same broadcast.
                CommonUtils.sendSipMessageBroadcast(message, "11350015064860", "16990013231018", "1563889096");

            }
        });
        findViewById(R.id.btnIntentDBTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Links this screen to the database debug screen.
                Intent intent = new Intent(DebugAppSendMsgActivity.this, DebugAppDBTestActivity.class);
                startActivity(intent);
            }
        });
    }

}
