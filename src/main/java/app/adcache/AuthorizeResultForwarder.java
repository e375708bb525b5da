package app.adcache;

import com.zalvaza.sdk.ZSSdkAgent;

/**
 * Carries the ticket and data of one authorize request, so a later result can be sent through
 * evalCallback with that context.
 */
public class AuthorizeResultForwarder implements ZSSdkAgent.AuthorizeResult
{
	public final SdkManager manager;
	public final String authId;
	public final String authData;

	public AuthorizeResultForwarder(SdkManager manager, String authId, String data)
	{
		super();
		this.manager = manager;
		this.authId = authId;
		this.authData = data;
	}

	@Override
	public void result(int code, String msg) {
		manager.evalCallback.onAuthorize(authId, code, msg, authData);
	}
}
