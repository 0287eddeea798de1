package com.cyvolio.downloadplatforms;

import com.cyvolio.downloadplatforms.model.TaskRecord;

/**
 * Holds the record of the last granted licence.
 */
final class TaskRecordStore {
    private TaskRecord currentRecord;

    final synchronized void save(TaskRecord record) {
        this.currentRecord = record;
    }

    final synchronized TaskRecord getCurrentRecord() {
        return this.currentRecord;
    }
}
