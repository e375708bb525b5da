// Stand-in for the AT (AnyThink) ad SDK's ATAdInfo: the description of a shown ad that callbacks
// carry. The SDK reads nothing from it.
package com.anythink.core.api;

public class ATAdInfo {
}
