/*
 * Checks that a generated GUID survives a round trip through its text and through its binary form.
 * Parsing the lowercased text must give an equal GUID with an equal hash, so hex case does not
 * matter. Two generated GUIDs must differ, and write_object must write exactly sizeOf bytes, which
 * read_object turns back into an equal value.
 */
package com.velnorel.webapp.model.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The GUID's text forms, value equality and wire size, on which jobs, clusters and hosts are keyed.
 */
public class StructRsbGUIDTest {
	@Test
	public void textRoundTripEqualityAndWire() {
		StructRsbGUID guid = StructRsbGUID.generateGuid();
		assertTrue(guid.isValid());
		StructRsbGUID back = StructRsbGUID.newInstance(guid.getGuidString().toLowerCase());
		assertEquals(guid, back);
		assertEquals(guid.hashCode(), back.hashCode());
		assertEquals(guid.getGuidString(), back.getGuidStr());
		assertNotEquals(guid, StructRsbGUID.generateGuid());
		// Text that is not a GUID must give an invalid object, not an exception.
		assertFalse(new StructRsbGUID("not a guid").isValid());

		DataOutputBuff out = new DataOutputBuff();
		guid.write_object(null, out, null);
		assertEquals(guid.sizeOf(null), out.getBinaryData().length);
		StructRsbGUID read = new StructRsbGUID();
		read.read_object(null, new DataInputBuff(out.getBinaryData()), null);
		assertEquals(guid, read);
	}
}
