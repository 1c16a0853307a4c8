package app;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.WebReader;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The announcement, circular and feedback addresses: pages that answer, or the literal "" with no server. */
class WebLinksTest
{
	@Test
	void theAddressesAnswerAndAreTheLiteralEmptyStringWithoutAServer() throws Exception
	{
		MarketFixture.start();
		for (String url : new String[] { App.getAnnURL(), App.getCircularURL(), App.getFeedBackURL(),
				"http://" + AppParams.ip + "/help/QuickrefGuide.pdf" }) {
			byte[] b = WebReader.readUrlAndGetResponseBytes(url);
			assertTrue(b != null && new String(b, StandardCharsets.UTF_8).startsWith("<html>"), url);
		}
		AppParams.ip = "127.0.0.1:1";
		try {
			// the literal, as WebLinks.get promises
			assertSame("", App.getAnnURL());
		} finally {
			AppParams.ip = MarketFixture.address();
		}
	}
}
