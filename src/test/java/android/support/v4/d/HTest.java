/*
 * Tests h through ordinary map calls and its one-letter index calls, on the expectation that
 * entries sit in ascending hash order. The first test fills 30 entries in reverse, checks every
 * position, then removes entries down to five. The second test mixes equal hashes, the null key
 * and a null value. The third test compares h with a HashMap and with a copy filled in another
 * order.
 */
package android.support.v4.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundled array map h, on its own.
 */
public class HTest {

	@Test
	public void growsKeepsOrderByHashAndShrinks() {
		h<Integer, String> map = new h<Integer, String>();
		// Inserting from 29 down to 0 puts every new key before the existing ones, so the expected
		// order can only come from the hashes.
		for (int i = 29; i >= 0; i--) {
			assertNull(map.put(i, "v" + i));
		}
		assertEquals(30, map.size());
		for (int i = 0; i < 30; i++) {
			// Integer hashes are the values, so index i holds key i
			assertEquals(Integer.valueOf(i), map.b(i));
			assertEquals("v" + i, map.c(i));
			assertEquals(i, map.a(Integer.valueOf(i)));
		}
		assertEquals("v3", map.a(3, "w3"));
		assertEquals("w3", map.put(3, "v3"));
		// Key 30 is absent and would go after index 29, so the expected result is ~30, which is
		// -31.
		assertEquals(-31, map.a(Integer.valueOf(30)));

		// Removing down to 5 entries shrinks the arrays on the way
		for (int i = 0; i < 25; i++) {
			assertEquals("v" + i, map.remove(i));
		}
		assertEquals(5, map.size());
		for (int i = 25; i < 30; i++) {
			assertEquals("v" + i, map.get(i));
		}
		assertNull(map.remove(0));
		assertFalse(map.containsKey(0));
		assertTrue(map.containsValue("v29"));
		assertFalse(map.containsValue("v0"));
	}

	@Test
	public void keepsTheNullKeyAndKeysWithEqualHashesApart() {
		h<Object, String> map = new h<Object, String>(4);
		// "Aa" and "BB" have equal hashes, and the null key shares hash 0 with Integer 0
		map.put("Aa", "first");
		map.put("BB", "second");
		map.put(0, "zero");
		map.put(null, "null key");
		map.put("x", null);
		assertEquals("first", map.get("Aa"));
		assertEquals("second", map.get("BB"));
		assertEquals("zero", map.get(0));
		assertEquals("null key", map.get(null));
		assertTrue(map.containsKey("x"));
		assertTrue(map.containsValue(null));

		assertEquals("first", map.remove("Aa"));
		assertEquals("second", map.get("BB"));
		assertEquals("null key", map.remove(null));
		assertEquals("zero", map.get(0));
		assertFalse(map.containsKey(null));
		assertEquals(3, map.size());
	}

	@Test
	public void equalsHashCodeAndToStringAgreeWithAMap() {
		h<String, Integer> map = new h<String, Integer>();
		Map<String, Integer> other = new HashMap<String, Integer>();
		for (String key : new String[] { "one", "two", "three" }) {
			map.put(key, key.length());
			other.put(key, key.length());
		}
		h<String, Integer> copy = new h<String, Integer>();
		copy.put("three", 5);
		copy.put("two", 3);
		copy.put("one", 3);
		assertTrue(map.equals(other));
		assertTrue(map.equals(copy));
		assertEquals(other.hashCode(), map.hashCode());
		assertEquals(copy.hashCode(), map.hashCode());
		// HashMap's entry order need not match, so only the entry count and one entry are
		// compared.
		assertEquals(3, map.toString().split(", ").length);
		assertTrue(map.toString().contains("three=5"));

		copy.put("two", 4);
		assertFalse(map.equals(copy));
		other.put("four", 4);
		assertFalse(map.equals(other));
		// The entry hash is the key's hash XOR the value's hash, so changing "two" from 3 to 4
		// changes the total.
		assertNotEquals(map.hashCode(), copy.hashCode());

		map.clear();
		assertTrue(map.isEmpty());
		assertEquals("{}", map.toString());
		assertNull(map.get("one"));
	}
}
