/*
 * Keeps two in-memory caches of Mission objects in a lazily created singleton: one for missions
 * the mission store reports as not uploaded and one for those it reports as uploaded. Each loader
 * wraps a store query in a Maybe that runs when subscribed, then merges the results into the
 * matching cache, with missions matched by chapter id plus comic id. The enabled and failed
 * loaders also copy each fetched status onto the cached copy and emit the cached instances.
 * addMission, addPendingMission and deleteMission change both the store and the caches, and run
 * through SchedulerTransformerFactory.
 */
package com.dordenix.network;

import com.dordenix.network.entity.Mission;
import com.dordenix.network.utils.KissLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

/**
 * Mission Box Maintain all {@link Mission} Object  in current Application
 * */
public class MissionBox {
    /**
     * Set once by getInstance and never cleared.
     */
    private static MissionBox instance;

    // 内存中的任务缓存：missions 为下载任务，pendingMissions 为上传任务
    private List<Mission> missions = new ArrayList<>();
    /**
     * Loaders emit these same list objects, so a list a caller received keeps changing as later
     * loads add or remove missions.
     */
    private List<Mission> pendingMissions = new ArrayList<>();

    /**
     * The method is synchronized so concurrent first calls create only one instance; the lists
     * themselves are not synchronized.
     */
    public static synchronized MissionBox getInstance(){
        if(instance == null){
            instance = new MissionBox();
        }
        return instance;
    }

    private MissionBox(){}


    /**
     * Emits every stored download mission, merged into the download cache.
     */
    public Maybe<List<Mission>> loadMissions() {
        return loadCachedMissions();
    }

    /**
     * Emits the store's not-uploaded, status-one missions, using the cached object in place of
     * each one already in the download cache.
     */
    public Maybe<List<Mission>> loadEnabledMissions() {
        return fetchEnabledDownloads();
    }

    /**
     * Emits the store's failed, not-uploaded missions, merged the same way as the enabled download
     * query.
     */
    public Maybe<List<Mission>> loadDownloadMissions() {
        return fetchDownloadMissions();
    }

    /**
     * Emits the store's uploaded, status-one missions, merged into the upload cache.
     */
    public Maybe<List<Mission>> loadUploadMissions() {
        return fetchEnabledUploads();
    }

    public Maybe<List<Mission>> loadCachedUploads() {
        return loadPendingMissions();
    }


    public Maybe<List<Mission>> loadAllMissions() {
        // Queries nothing; it emits the live download cache as it is at subscription.
        return Maybe.just(missions);
    }

    public Maybe<List<Mission>> loadCachedMissions() {
        // Example: the cache holds A (comic 1, chapter 2) and the store returns A' (1, 2) and B
        // (1, 3). Only B is added and [A, B] is emitted. A keeps its own status, since this path
        // does not call findAndUpdateMission.
        return fetchCachedList()
                .flatMap(new Function<List<Mission>, MaybeSource<List<Mission>>>() {
                    @Override
                    public MaybeSource<List<Mission>> apply(List<Mission> results) throws Exception {
                        // Only the first mission's status is logged, as a sample.
                        if (results.size() > 0) {
                            KissLog.logDebug("refreshMissonBox: missions " + results.size() + " status:" + results.get(0).getStatus());
                        }
                        for (Mission mission : results) {
                            if (!isMissionCached(mission)) {
                                missions.add(mission);
                            }
                        }
                        KissLog.logDebug("refreshMissonBox apply: " + missions.size());

                        return Maybe.just(missions);
                    }
                });
    }

    public Maybe<List<Mission>> loadPendingMissions() {
        // Same merge as loadCachedMissions, but against the upload cache, so only missions missing
        // from pendingMissions are appended.
        return fetchCachedUploads()
                .flatMap(new Function<List<Mission>, MaybeSource<List<Mission>>>() {
                    @Override
                    public MaybeSource<List<Mission>> apply(List<Mission> results) throws Exception {
                        if (results.size() > 0) {
                            KissLog.logDebug("refreshMissonBox: missions " + results.size() + " status:" + results.get(0).getStatus());
                        }
                        for (Mission mission : results) {
                            if (!isPendingCached(mission)) {
                                pendingMissions.add(mission);
                            }
                        }
                        KissLog.logDebug("refreshMissonBox apply: " + pendingMissions.size());

                        return Maybe.just(pendingMissions);
                    }
                });
    }



    /**
     * Load enabled downloads {@link Mission} of instance from database
     * */
    private Maybe<List<Mission>> fetchEnabledDownloads() {
        return Maybe.create(new MaybeOnSubscribe<List<Mission>>() {
            @Override
            public void subscribe(MaybeEmitter<List<Mission>> emitter) throws Exception {
                // The store is queried only on subscription, so each subscription queries it
                // again.
                List<Mission> misses = NetworkInitializer.getDatabaseHelper().missionStore().findNotUploadedWithStatusOne();
                List<Mission>  temp = new ArrayList();

                if(misses != null){
                    for (Mission mission : misses) {
                        if (!isMissionCached(mission)) {
                            missions.add(mission);
                            temp.add(mission);
                        } else {
                            // For a cached mission, the store copy's status is written onto the
                            // cached object, and that object is emitted. This keeps one shared
                            // instance per chapter and comic.
                            Mission tmp = findAndUpdateMission(mission);
                            temp.add(tmp);
                        }
                    }

                    KissLog.logDebug("refreshEnableDownloadMissonBox: enableMission:" + misses.size());
                    // Emits just this query's results, not the whole download cache.
                    emitter.onSuccess(temp);
                } else {
                    // A null result from the store is emitted as an empty list, so subscribers
                    // always get exactly one list.
                    emitter.onSuccess(new ArrayList<Mission>());
                }
                // A Maybe emitter ignores onComplete once onSuccess has been signalled, so
                // subscribers see exactly one list.
                emitter.onComplete();
            }
        });
    }



    /**
     * Load enabled uploads {@link Mission} of instance from database
     * */
    private Maybe<List<Mission>> fetchEnabledUploads() {
        return Maybe.create(new MaybeOnSubscribe<List<Mission>>() {
            @Override
            public void subscribe(MaybeEmitter<List<Mission>> emitter) throws Exception {
                List<Mission> misses = NetworkInitializer.getDatabaseHelper().missionStore().findUploadedWithStatusOne();
                List<Mission>  temp = new ArrayList();

                if(misses != null){
                    for (Mission mission : misses) {
                        if (!isPendingCached(mission)) {
                            pendingMissions.add(mission);
                            temp.add(mission);
                            KissLog.logDebug("refreshEnableUploadMissonBox new");
                        } else {
                            KissLog.logDebug("refreshEnableUploadMissonBox from cache");
                            // Same replacement as the download path: the status goes onto the
                            // cached upload mission and that instance is emitted.
                            Mission tmp = findAndUpdatePendingMission(mission);
                            temp.add(tmp);
                        }
                    }

                    KissLog.logDebug("refreshEnableUploadMissonBox: enableMission:" + misses.size());
                    emitter.onSuccess(temp);
                } else {
                    emitter.onSuccess(new ArrayList<Mission>());
                }
                emitter.onComplete();
            }
        });
    }






    // 下载任务
    private Maybe<List<Mission>> fetchDownloadMissions() {
        return Maybe.create(new MaybeOnSubscribe<List<Mission>>() {
            @Override
            public void subscribe(MaybeEmitter<List<Mission>> emitter) throws Exception {
                // Failed missions go into the same download cache as enabled ones, so a mission
                // from either query is cached only once.
                List<Mission> misses = NetworkInitializer.getDatabaseHelper().missionStore().findFailedNotUploaded();
                List<Mission>  temp = new ArrayList();

                if(misses != null){
                    for (Mission mission : misses) {
                        if (!isMissionCached(mission)) {
                            missions.add(mission);
                            temp.add(mission);
                        } else {
                            Mission tmp = findAndUpdateMission(mission);
                            temp.add(tmp);
                        }
                    }

                    KissLog.logDebug("refreshEnableDownloadMissonBox: enableMission:" + misses.size());
                    emitter.onSuccess(temp);
                } else {
                    emitter.onSuccess(new ArrayList<Mission>());
                }
                emitter.onComplete();
            }
        });
    }



    // 读取所有本地所有任务
    private Maybe<List<Mission>> fetchCachedList() {
        return Maybe.create(new MaybeOnSubscribe<List<Mission>>() {
            @Override
            public void subscribe(MaybeEmitter<List<Mission>> emitter) throws Exception {
                // Returns store rows without touching the cache; loadCachedMissions does the
                // merging.
                List<Mission> temp = NetworkInitializer.getDatabaseHelper().missionStore().findNotUploaded();

                if(temp != null){
                    emitter.onSuccess(temp);
                } else {
                    emitter.onSuccess(new ArrayList<Mission>());
                }
                emitter.onComplete();
            }
        });
    }


    private Maybe<List<Mission>> fetchCachedUploads() {
        return Maybe.create(new MaybeOnSubscribe<List<Mission>>() {
            @Override
            public void subscribe(MaybeEmitter<List<Mission>> emitter) throws Exception {
                // Upload counterpart of fetchCachedList; the merge happens in loadPendingMissions.
                List<Mission> temp = NetworkInitializer.getDatabaseHelper().missionStore().findUploaded();

                if(temp != null){
                    emitter.onSuccess(temp);
                } else {
                    emitter.onSuccess(new ArrayList<Mission>());
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Put into Box
     * */
    public Maybe<Boolean> addMission(Mission newMission) {

        // The new mission is only saved to the store, not added to the cache; it enters the cache
        // on the next load that returns it.
        return Maybe.just(newMission)
                .flatMap(new Function<Mission, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(Mission mission) throws Exception {

                        // 如果数据存在则移除旧的数据，后续保存新的任务状态
                        if(isMissionCached(mission)) {
                            // removeMission uses List.remove, which matches by Mission.equals,
                            // while the check above matched by chapter and comic id.
                            removeMission(mission);
                        }

                        // Runs after the cache removal, so the stored row is the new state of this
                        // mission.
                        NetworkInitializer.getDatabaseHelper().missionStore().save(mission);

                        return Maybe.just(true);
                    }
                })
                .compose(SchedulerTransformerFactory.<Boolean>create());
    }

    public Maybe<Boolean> addPendingMission(Mission newMission) {

        return Maybe.just(newMission)
                .flatMap(new Function<Mission, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(Mission mission) throws Exception {

                        // 如果数据存在则移除旧的数据，后续保存新的任务状态
                        if(isPendingCached(mission)) {
                            removePendingMission(mission);
                        }

                        NetworkInitializer.getDatabaseHelper().missionStore().save(mission);
                        // After the save, the mission's chapter is also marked as fetched in the
                        // chapter store.
                        NetworkInitializer.getDatabaseHelper().chapterStore().markChapterFetched(mission.getChapterId());

                        return Maybe.just(true);
                    }
                })
                .compose(SchedulerTransformerFactory.<Boolean>create());
    }

    /**
     * Gets missions from space index by comic id, may return a empty list
     *
     * @param comicId The unique id of Comic
     * @return matched result from missionbox
     */

    public List<Mission> getMissionsByComicId(long comicId) {
        // Only the download cache is searched. Null entries are skipped, and an empty list comes
        // back when nothing matches.
        List<Mission> result = new ArrayList<>();
        for (Mission mission : missions) {
            if (mission != null && mission.getComicId() == comicId) {
                result.add(mission);
            }
        }
        return result;
    }


    /**
     * Returns true on the first cached entry with the same chapter id and comic id.
     */
    public boolean isMissionCached(Mission newMission) {
        try {
            if (missions != null && missions.size() > 0) {
                for (Mission mission : missions) {
                    // Cached entries whose chapter id or comic id is zero are skipped, and the
                    // scan goes on to the later entries.
                    if (isInvalidMission(mission)) {
                        continue;
                    }
                    if (newMission.getChapterId() == mission.getChapterId() && newMission.getComicId() == mission.getComicId()) {

                        return true;
                    }
                }
            }
            // Runs only on a miss: createFlowable is called on the new mission before false is
            // returned, so loaders that add a mission after a false result add one that has had
            // this call.
            newMission.createFlowable();
            return false;
        } catch (Exception e) {
            // Any exception, such as one from a null newMission, is reported as not cached.
            return false;
        }
    }

    /**
     * Same match as isMissionCached, against the upload cache, but with no try block, so
     * exceptions reach the caller.
     */
    public boolean isPendingCached(Mission newMission) {

        if (pendingMissions != null && pendingMissions.size() > 0) {
            for (Mission mission : pendingMissions) {
                if (isInvalidMission(mission)) {
                    continue;
                }
                if (newMission.getChapterId() == mission.getChapterId()
                        && newMission.getComicId() == mission.getComicId()) {

                    return true;
                }
            }
        }
        // As in isMissionCached, a miss calls createFlowable before returning false.
        newMission.createFlowable();
        return false;
    }
    
    /**
     * Returns the first download-cache entry with the same comic and chapter id, after setting its
     * status, or null when none matches. Unlike isMissionCached, it does not skip entries with
     * zero ids.
     */
    private Mission findAndUpdateMission(Mission newMission) {
        for(Mission mission : missions) {
            if(mission.getComicId() == newMission.getComicId() && mission.getChapterId() == newMission.getChapterId()) {
                mission.setStatus(newMission.getStatus());
                return mission;
            }
        }
        return null;
    }

    /**
     * Upload-cache counterpart of findAndUpdateMission, returning null when nothing matches.
     */
    private Mission findAndUpdatePendingMission(Mission newMission) {
        for(Mission mission : pendingMissions) {
            if(mission.getComicId() == newMission.getComicId() && mission.getChapterId() == newMission.getChapterId()) {
                mission.setStatus(newMission.getStatus());
                return mission;
            }
        }
        return null;
    }

    public void removeMission(Mission mission) {
        // Matching is by Mission.equals, and only the first equal entry is removed.
        missions.remove(mission);
    }

    /**
     * Takes the mission out of the box (download or upload cache) and deletes its stored row.
     */
    public Maybe<Boolean> deleteMission(Mission oldMission) {
        return Maybe.just(oldMission)
                .flatMap(new Function<Mission, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(Mission mission) throws Exception {
                        // The mission is removed from both caches, since the caller may not know
                        // which one holds it, and only then is the stored row deleted.
                        removeMission(mission);
                        removePendingMission(mission);
                        NetworkInitializer.getDatabaseHelper().missionStore().delete(mission);

                        return Maybe.just(true);
                    }
                })
                .compose(SchedulerTransformerFactory.<Boolean>create());
    }

    public void removePendingMission(Mission mission) {
        // Matching is by Mission.equals, and the first equal entry in the upload cache is removed.
        pendingMissions.remove(mission);
    }



    /**
     * A chapter id or comic id of zero marks a cached entry as invalid, so the cache checks never
     * match it.
     */
    private boolean isInvalidMission(Mission newMission) {
		return newMission.getChapterId() == 0 || newMission.getComicId() == 0;
	}
}
