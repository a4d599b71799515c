/*
 * Carries one progress snapshot of a junk scan: a status code, a progress position, and scan,
 * checked and cleaned byte totals for three groups (overall, process and system cache). Callers
 * fill it through update, which stores the eleven values and then clamps them so that each checked
 * total never exceeds its scan total and no total is negative. updateFrom copies one snapshot into
 * another along the same path. The constructor and reset zero every field, and toString prints
 * them all.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.JunkEngineBase;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

public  class JunkEngineUpdateInfo extends JunkEngineBase {

        private static final String TAG = JunkEngineUpdateInfo.class.getSimpleName();

        public int status;
        public int progressPosition;
        public long scanSize;
        public long checkedScanSize;
        public long cleanSize;
        public long processScanSize;
        public long processCheckedScanSize;
        public long processCleanSize;
        public long sysCacheScanSize;
        public long sysCacheCheckedScanSize;
        public long sysCacheCleanSize;

        /**
         * Starts from the same all-zero state that reset produces, so a new instance reads as
         * status 0 with empty totals.
         */
        public JunkEngineUpdateInfo() {
            reset();
        }

        @Override
        public void reset() {
            this.status = 0;
            this.progressPosition = 0;
            this.scanSize = 0L;
            this.checkedScanSize = 0L;
            this.cleanSize = 0L;
            this.processScanSize = 0L;
            this.processCheckedScanSize = 0L;
            this.processCleanSize = 0L;
            this.sysCacheScanSize = 0L;
            this.sysCacheCheckedScanSize = 0L;
            this.sysCacheCleanSize = 0L;
        }

        /**
         * Stores the values in argument order, applies the corrections below, logs in debug
         * builds, and returns this same instance so callers can pass it straight into a handler
         * message.
         */
        public JunkEngineUpdateInfo update(int status, int progressPosition, long scanSize, long checkedScanSize, long cleanSize,
                                           long processScanSize, long processCheckedScanSize, long processCleanSize, long sysCacheScanSize,
                                           long sysCacheCheckedScanSize, long sysCacheCleanSize) {
            this.status = status;
            this.progressPosition = progressPosition;
            this.scanSize = scanSize;
            this.checkedScanSize = checkedScanSize;
            this.cleanSize = cleanSize;
            this.processScanSize = processScanSize;
            this.processCheckedScanSize = processCheckedScanSize;
            this.processCleanSize = processCleanSize;
            this.sysCacheScanSize = sysCacheScanSize;
            this.sysCacheCheckedScanSize = sysCacheCheckedScanSize;
            this.sysCacheCleanSize = sysCacheCleanSize;

            // progress position is forced to 100 for status 2 or 4
            if ((2 == status)
                    || (4 == status)) {
                // Status 2 or 4 overrides whatever position was passed; for example, update(2, 37,
                // ...) leaves progressPosition at 100.
                this.progressPosition = 100;
            }

            // make sure 'checked_scan_size'<='scan_size'
            if (this.checkedScanSize > this.scanSize) {
                this.checkedScanSize = this.scanSize;
            }

            // make sure 'scan_size', 'checked_scan_size' and 'clean_size' are not negative
            if (this.scanSize < 0) {
                this.scanSize = 0;
            }
            if (this.checkedScanSize < 0) {
                this.checkedScanSize = 0;
            }
            if (this.cleanSize < 0) {
                this.cleanSize = 0;
            }

            // make sure 'checked_scan_size'<='scan_size'
            if (this.processCheckedScanSize > this.processScanSize) {
                this.processCheckedScanSize = this.processScanSize;
            }

            // make sure 'scan_size', 'checked_scan_size' and 'clean_size' are not negative
            if (this.processScanSize < 0) {
                this.processScanSize = 0;
            }
            if (this.processCheckedScanSize < 0) {
                this.processCheckedScanSize = 0;
            }
            if (this.processCleanSize < 0) {
                this.processCleanSize = 0;
            }

            // make sure 'checked_scan_size'<='scan_size'
            if (this.sysCacheCheckedScanSize > this.sysCacheScanSize) {
                this.sysCacheCheckedScanSize = this.sysCacheScanSize;
            }

            // make sure 'scan_size', 'checked_scan_size' and 'clean_size' are not negative
            if (this.sysCacheScanSize < 0) {
                this.sysCacheScanSize = 0;
            }
            if (this.sysCacheCheckedScanSize < 0) {
                this.sysCacheCheckedScanSize = 0;
            }
            if (this.sysCacheCleanSize < 0) {
                this.sysCacheCleanSize = 0;
            }
            // The %,d format prints sizes with digit grouping, such as 1,048,576.
            if (BuildInfo.isDebug()) {
                NLog.d(TAG, "status: %d, prog: %d, scan size: %,d, checked scan size: %,d,"
                                + " clean size: %,d, process scan size: %,d, checked process scan size: %,d, clean process size: %,d,"
                                + " syscache scan size: %,d, checked syscache scan size: %,d, clean syscache size: %,d.",
                        this.status, this.progressPosition, this.scanSize, this.checkedScanSize, this.cleanSize, this.processScanSize,
                        this.processCheckedScanSize, this.processCleanSize, this.sysCacheScanSize, this.sysCacheCheckedScanSize,
                        this.sysCacheCleanSize);
            }
            return this;
        }

        /**
         * Copies this object's fields into latest, or into a fresh instance when latest is null,
         * and returns that target. latest is overwritten, and the values pass through update
         * again, so the clamps and the debug log apply to the copy.
         */
        public JunkEngineUpdateInfo updateFrom(JunkEngineUpdateInfo latest) {
            return ((null != latest) ? latest : new JunkEngineUpdateInfo()).update(this.status, this.progressPosition, this.scanSize,
                    this.checkedScanSize, this.cleanSize, this.processScanSize, this.processCheckedScanSize, this.processCleanSize,
                    this.sysCacheScanSize, this.sysCacheCheckedScanSize, this.sysCacheCleanSize);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("JunkEngineWrapperUpdateInfo{");
            sb.append("mEngineWrapperStatus=").append(status);
            sb.append(", mProgressPosition=").append(progressPosition);
            sb.append(", mScanSize=").append(scanSize);
            sb.append(", mCheckedScanSize=").append(checkedScanSize);
            sb.append(", mCleanSize=").append(cleanSize);
            sb.append(", mProcessScanSize=").append(processScanSize);
            sb.append(", mProcessCheckedScanSize=").append(processCheckedScanSize);
            sb.append(", mProcessCleanSize=").append(processCleanSize);
            sb.append(", mSysCacheScanSize=").append(sysCacheScanSize);
            sb.append(", mSysCacheCheckedScanSize=").append(sysCacheCheckedScanSize);
            sb.append(", mSysCacheCleanSize=").append(sysCacheCleanSize).append("} ");
            sb.append(super.toString());
            return sb.toString();
        }
    }
