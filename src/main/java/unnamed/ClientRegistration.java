/*
 * Groups a client builder and a client key, both typed on the same options class, with a Filter.
 * The constructor stores all three references as given, without null checks.
 */
package unnamed;

import com.google.android.gms.common.api.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

final class ClientRegistration<O extends ApiOptions>
{
  public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww<O> clientBuilder;
  public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww<O> clientKey;
  public final Filter filter;
  
  public ClientRegistration(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww<O> builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww<O> key, Filter filter)
  {
    this.clientBuilder = builder;
    this.clientKey = key;
    this.filter = filter;
  }
}
