/*
 * Gets the time from an NTP server with one UDP request. queryServer writes the local clock into a
 * 48-byte client packet, sends it to port 123 and reads back the server's timestamps. From these
 * and a monotonic clock it stores the server's estimated time at receipt, the receipt instant in
 * microseconds and the round-trip delay; the getters return zero until a query succeeds.
 */
package com.application.ledshow;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {

	private long offset, lastReceived, delay;
	/**
	 * Reads four bytes big-endian as an unsigned 32-bit value; each negative, sign-extended byte
	 * is mapped back to 128..255, e.g. (byte)0xFF, which is -1, becomes 0x7F + 0x80 = 255.
	 */
	private long readUint32(byte[] buffer, int offset) {
		int valueA = buffer[offset], valueB = buffer[offset + 1], valueC = buffer[offset + 2], valueD = buffer[offset + 3];
		valueA = (valueA & 0x80) == 0x80 ? (valueA & 0X7F) + 0x80 : valueA;
		valueB = (valueB & 0x80) == 0x80 ? (valueB & 0X7F) + 0x80 : valueB;
		valueC = (valueC & 0x80) == 0x80 ? (valueC & 0X7F) + 0x80 : valueC;
		valueD = (valueD & 0x80) == 0x80 ? (valueD & 0X7F) + 0x80 : valueD;
		return ((long) valueA << 24) + ((long) valueB << 16) + ((long) valueC << 8) + valueD;
	}

	/**
	 * Writes an NTP timestamp: seconds since 1900, then the millisecond part as a fraction of
	 * 2^32, e.g. 500 ms gives 0x80000000.
	 */
	private void writeTimestamp(byte[] buffer, int offset, long time) {
		long milliseconds = time;
		long seconds = milliseconds / 1000;
		milliseconds -= seconds * 1000;

		long value = seconds + 0x83AA7E80L; // seconds between 1900 and 1970
		buffer[offset++] = (byte) (value >> 24);
		buffer[offset++] = (byte) (value >> 16);
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) (value >> 0);

		value = (milliseconds * 0x100000000L) / 1000;
		buffer[offset++] = (byte) (value >> 24);
		buffer[offset++] = (byte) (value >> 16);
		buffer[offset++] = (byte) (value >> 8);
		buffer[offset++] = (byte) (Math.random() * 255.0); // random low byte
	}

	private long readTimestamp(byte[] buffer, int offset) {
		long seconds = readUint32(buffer, offset);
		long milliseconds = readUint32(buffer, offset + 4);
		return (seconds - 0x83AA7E80L) * 1000 + (milliseconds * 1000) / 0x100000000L;
	}

	public long getOffset() {
		return offset;
	}

	public boolean queryServer(String server, int timeout) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);

			InetAddress address = InetAddress.getByName(server);
			byte[] buffer = new byte[48];
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 123);
			buffer[0] = 0x1B; // LI 0, Ver 3, Mode 3

			long time = System.currentTimeMillis();
			long timeHighRes = System.nanoTime() / 1000;
			// The server copies this into the originate field at offset 24, which is read back
			// below as requestTime.
			writeTimestamp(buffer, 40, time); // Transmit Timestamp

			socket.send(packet);
			socket.receive(new DatagramPacket(buffer, buffer.length));

			long receivedHighRes = System.nanoTime() / 1000;
			// elapsed microseconds converted to milliseconds
			long receivedTime = time + (receivedHighRes - timeHighRes) / 1000;
			socket.close();

			long requestTime = readTimestamp(buffer, 24); // The time at which the request departed the client
			long requestTimeReceived = readTimestamp(buffer, 32); // The time at which the request arrived at the server
			long responseTime = readTimestamp(buffer, 40); // The time at which the response departed the server
			// Receipt time plus the NTP offset ((T2-T1)+(T3-T4))/2, giving the server clock at
			// receipt; e.g. T1 1000, T2 1510, T3 1512, T4 1030 gives 496 + 1030 = 1526.
			offset = (requestTimeReceived - requestTime + (responseTime - receivedTime)) / 2 + receivedTime;
			lastReceived = receivedHighRes;
			// Round trip in ms from the monotonic clock, minus the server's hold time T3-T2.
			delay = (receivedHighRes - timeHighRes) / 1000 - (responseTime - requestTimeReceived);

			return true;
		} catch (Exception e) {
			// Any failure closes the socket, returns false and leaves the stored offset,
			// lastReceived and delay unchanged.
			if (socket != null)
				socket.close();
			return false;
		}
	}

	public long getLastReceived() {
		return lastReceived;
	}

}
