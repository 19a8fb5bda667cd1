import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 6: the right soft key on the title destroys the MIDlet, and the host returns to its launcher. */
public class ExitTest {

	@Test
	public void rightSoftKeyOnTheTitleEndsTheMidlet() {
		Phone.toTitle();
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor("the launcher", () -> !(MIDletBridge.getCurrentMIDlet() instanceof MetalEN), 5000);
	}
}
