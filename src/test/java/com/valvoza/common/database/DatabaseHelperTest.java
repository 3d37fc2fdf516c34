/*
 * Checks DatabaseHelper against the learning record table: the table exists once a helper is made,
 * upgradeTable replaces all rows, queries map rows back to LearningRecord, and a dropped table is
 * made again by the next getInstance.
 */
package com.valvoza.common.database;

import com.valvoza.common.entitys.LearningRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Builds a row with only the id and the title set; the other columns stay at their defaults.
     */
    private static LearningRecord record(String id, String title) {
        LearningRecord record = new LearningRecord();
        record.setLrId(id);
        record.setLrTitle(title);
        return record;
    }

    @Test
    public void aTableHoldsTheRowsItIsGivenAndIsCreatedAgainAfterADrop() {
        DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), new LearningRecordTableMapping());
        assertTrue(helper.tableExists("lr_table"));

        helper.upgradeTable("lr_table", Arrays.asList(record("1", "first"), record("2", "second")));
        // After this second call only row 3 is left, so upgradeTable swaps the whole contents
        // rather than adding to them.
        helper.upgradeTable("lr_table", Collections.singletonList(record("3", "third")));
        // The title is bound through the ? placeholder.
        List<LearningRecord> rows = helper.query("lr_table", "select * from lr_table where lr_title = ?", new String[]{"third"});
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).getLrId());
        assertEquals(1, helper.query("lr_table", "select * from lr_table", null).size());

        helper.dropTable("lr_table");
        assertFalse(helper.tableExists("lr_table"));
        assertTrue(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), new LearningRecordTableMapping()).tableExists("lr_table"));
    }
}
