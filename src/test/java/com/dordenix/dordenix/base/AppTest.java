/*
 * Starts the app under Robolectric and checks that App.instance is the running Application. It
 * then checks that the database reached through NetworkInitializer accepts a ComicInfo insert.
 */
package com.dordenix.dordenix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dordenix.network.DatabaseManager;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.ComicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsAsTheManifestDeclaresItAndOpensTheDatabase() {
        // The manifest names App; Robolectric creates it and runs its onCreate.
        assertSame(RuntimeEnvironment.getApplication(), App.instance);

        DatabaseManager database = NetworkInitializer.getDatabaseHelper();
        // Counting first lets the check hold whatever rows already exist; inserting an empty
        // ComicInfo must raise the count by exactly one.
        long before = database.comicStore().count();
        database.comicStore().insert(new ComicInfo());
        assertEquals(before + 1, database.comicStore().count());
    }
}
