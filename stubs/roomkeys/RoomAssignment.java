// Stand-in for the lock vendor's SDK (room key issuance): the room assigned to a reservation, as the key server returns it.
package roomkeys;

public class RoomAssignment {
    public String reservationId;
    public String room;
}
