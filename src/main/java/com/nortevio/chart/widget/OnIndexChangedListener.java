/*
 * Callbacks for switching the index, changing an index's settings and asking for an index's
 * settings. DEFAULT implements all three as no-ops.
 */
package com.nortevio.chart.widget;

public interface OnIndexChangedListener {
    OnIndexChangedListener DEFAULT = new OnIndexChangedListener() {
        @Override
        public void onIndexSwitched(String preIndexName, String currentIndexName) {
        }

        @Override
        public void onIndexSettingChanged(String indexName) {
        }

        @Override
        public void onShowIndexSetting(String indexName) {
        }
    };

    /**
     * Receives the names of the previous and the new index.
     */
    void onIndexSwitched(String preIndexName, String currentIndexName);

    void onIndexSettingChanged(String indexName);

    void onShowIndexSetting(String indexName);
}
