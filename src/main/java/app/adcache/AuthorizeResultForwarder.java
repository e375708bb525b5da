package app.adcache;

import com.zalvaza.sdk.ZSSdkAgent;

/**
 * Carries the type and state of one authorize request, so a later result can be sent through
 * evalCallback with that context.
 */
public class AuthorizeResultForwarder implements ZSSdkAgent.AuthorizeResult
{
	public final SdkManager manager;
	public final String type;
	public final String state;

	public AuthorizeResultForwarder(SdkManager manager, String type, String state)
	{
		super();
		this.manager = manager;
		this.type = type;
		this.state = state;
	}

	@Override
	public void result(int code, String msg) {
		manager.evalCallback.onAuthorize(type, code, msg, state);
	}
}
