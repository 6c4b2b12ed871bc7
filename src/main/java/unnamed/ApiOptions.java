/*
 * Base for options whose clone delegates to the subclass's copy rather than Object.clone, so clone
 * itself never throws CloneNotSupportedException.
 */
package unnamed;

import com.google.android.gms.common.api.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

public abstract class ApiOptions
  implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, Cloneable
{
  boolean enabled;
  
  public abstract ApiOptions copy();
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
}
