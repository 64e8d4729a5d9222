package com.obdario.nearby.asynctask;

import java.io.Serializable;

/**
 * The batch accost offer (batch_accost.php) and its reply.
 */
public class BatchAccostAsyncTaskNew {

    /** The reply of a batch accost offer. */
    public static class BatchAccostBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * One choice of how many users to accost at once; selected "1" marks the chosen one.
         */
        public static class AccostNumBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String num;
            private String selected;

            public String getNum() {
                return num;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }
        }
    }
}
