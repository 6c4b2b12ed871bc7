/*
 * Reads and writes comic read-history records through the store returned by
 * NetworkInitializer.getDatabaseHelper().readHistoryStore(). The find and get methods query that
 * store synchronously on the calling thread and pass back its result, which is null when nothing
 * matches. loadReadHistory wraps the book-id lookup in an RxJava chain and reports to a callback.
 * saveHistoryList returns a lazy Observable that does no work until it is subscribed. saveHistory
 * replaces a matching record, found by directory or by book id, by deleting it before the insert.
 */
package com.dordenix.network;

import android.text.TextUtils;

import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.utils.KissLog;

import io.reactivex.exceptions.Exceptions;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import unnamed.ReadHistoryCallback;
import unnamed.ResultConsumer;

public class ApiClient
{
    /**
     * Hands the record for bookId, or null, to callback. A missing record and any exception thrown
     * during the lookup both reach the error consumer, so the callback sees null in either case. A
     * null callback still runs the lookup but reports nothing.
     */
    public static void loadReadHistory(long bookId, final ReadHistoryCallback callback)
    {
        Observable.just(bookId)
                .map(new Function<Long, ComicReadHistoryInfo>()
                {
                    @Override
                    public ComicReadHistoryInfo apply(Long bookId) throws Exception
                    {
                        ComicReadHistoryInfo history = NetworkInitializer.getDatabaseHelper()
                                .readHistoryStore()
                                .findByBookId(bookId);

                        if (history == null)
                        {
                            // RxJava 2 map may not emit null, so "not found" is turned into an
                            // error signal instead; Exceptions.propagate wraps the checked
                            // Exception in a RuntimeException.
                            throw Exceptions.propagate(new Exception("no history"));
                        }

                        return history;
                    }
                })
                .compose(SchedulerTransformerFactory.create())
                .subscribe(new ResultConsumer<ComicReadHistoryInfo>()
                {
                    @Override
                    public void accept(ComicReadHistoryInfo history) throws Exception
                    {
                        if (callback != null)
                        {
                            callback.onLoaded(history);
                        }
                    }
                }, new ResultConsumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        if (callback != null)
                        {
                            callback.onLoaded(null);
                        }
                    }
                });
    }

    /**
     * Returns the store's record for id, or null; the null check leaves the result unchanged, so
     * for the same value it gives the same answer as findByBookId.
     */
    public static ComicReadHistoryInfo findHistoryById(long id)
    {
        ComicReadHistoryInfo history = NetworkInitializer.getDatabaseHelper()
                .readHistoryStore()
                .findByBookId(id);

        if (history != null)
        {
            return history;
        }

        return null;
    }


    public static ComicReadHistoryInfo findByBookId(long bookId)
    {
        ComicReadHistoryInfo history = NetworkInitializer.getDatabaseHelper()
                .readHistoryStore()
                .findByBookId(bookId);

        if (history != null)
        {
            return history;
        }

        return null;
    }

    /**
     * dir is passed to the store as given, so the lookup's handling of null or empty input rests
     * with the store.
     */
    public static ComicReadHistoryInfo findByDir(String dir)
    {
        ComicReadHistoryInfo history = NetworkInitializer.getDatabaseHelper()
                .readHistoryStore()
                .findByDir(dir);

        if (history != null)
        {
            return history;
        }

        return null;
    }

    /**
     * An empty list gives Observable.empty(), which completes without emitting. Otherwise each
     * entry, in list order, goes to the store's delete and maps to true, so a subscriber gets one
     * true per entry. A null list throws NullPointerException at size().
     */
    public static Observable<Boolean> saveHistoryList(final List<ComicReadHistoryInfo> histories)
    {
        if (histories.size() == 0)
        {
            return Observable.empty();
        }

        return Observable.fromIterable(histories).compose(SchedulerTransformerFactory.create())
                .map(new Function<ComicReadHistoryInfo, Boolean>()
                {
                    @Override
                    public Boolean apply(ComicReadHistoryInfo history) throws Exception
                    {
                        NetworkInitializer.getDatabaseHelper().readHistoryStore().delete(history);

                        return true;
                    }
                });
    }

    public static void saveHistory(ComicReadHistoryInfo history)
    {
        if (history == null)
        {
            return;
        }
        // A null history is ignored before any store access.
        ComicReadHistoryInfo oldHistory;

        // TextUtils.isEmpty is true for null and zero-length strings. For example, a history with
        // a null dir and book id 42 is matched through findHistoryById(42), while any non-empty
        // dir means the book id is never consulted.
        if (!TextUtils.isEmpty(history.getDir()))
        {
            oldHistory = findByDir(history.getDir());
        }
        else
        {
            oldHistory = findHistoryById(history.getBook_id());
        }

        // Replace an existing entry for the same comic
        if (oldHistory != null)
        {
            KissLog.logDebug("oldHistory != null ");
            // The delete uses the stored object found above, not the incoming one, so the old row
            // is removed before the insert below adds the new one.
            NetworkInitializer.getDatabaseHelper().readHistoryStore().delete(oldHistory);
        }

        NetworkInitializer.getDatabaseHelper().readHistoryStore().insert(history);
    }

    public static List<ComicReadHistoryInfo> getAllHistory()
    {
        List<ComicReadHistoryInfo> histories = NetworkInitializer.getDatabaseHelper().readHistoryStore()
                .findAll();

        return histories;
    }

    public static ComicReadHistoryInfo getLatestHistory()
    {
        return NetworkInitializer.getDatabaseHelper().readHistoryStore()
                .findLatest();
    }
}
