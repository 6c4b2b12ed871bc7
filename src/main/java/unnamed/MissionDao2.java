package unnamed;

import com.dordenix.network.entity.Mission;

import java.util.List;

/**
 * Queries return either one Mission or a list of them.
 */
public interface MissionDao2 {
    Mission findById(long missionId);

    List<Mission> getAll();

    List<Mission> getActive();

    List<Mission> getPending();

    /**
     * Both bounds are long values and return at most one Mission.
     */
    Mission findByTimeRange(long start, long end);

    List<Mission> getRecent();

    List<Mission> getDaily();

    void insert(Mission mission);

    void update(Mission mission);

    void delete(Mission mission);
}
