/*
 * Filter that accepts a log entry when the level mapped to its name lies above lowerBound and at
 * most at upperBound. When disabled, it accepts every entry.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;

final class LevelFilter
        implements Filter
{
    private final boolean enabled;
    private final Map<String, Integer> levels;

    private final int lowerBound;
    private final int upperBound;

    public LevelFilter(int lowerBound, int upperBound, @NonNull Map<String, Integer> levels, boolean enabled)
    {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.levels = Preconditions.checkNotNull(levels);
        // When enabled is false, the early return in accepts
        // lets every entry through.
        this.enabled = enabled;
    }

    @Override
    public final boolean accepts(LogEntry entry)
    {
        if (!this.enabled) {
            return true;
        }
        // An empty or inverted range, such as lower 5 and upper 5, rejects every entry.
        if (this.upperBound <= this.lowerBound) {
            return false;
        }
        Integer level = this.levels.get(entry.getName());
        // Names with no entry in levels are rejected.
        if (level == null) {
            return false;
        }
        // The range is open below and closed above: with lower 2 and upper 5, levels 3 to 5 pass
        // and level 2 fails.
        return (level.intValue() > this.lowerBound) && (this.upperBound >= level.intValue());
    }
}
