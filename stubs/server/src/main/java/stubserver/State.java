// Stand-in for the app's HTTP server, written from the app's calls: the in-memory state it keeps.
// Seeded from stubserver/data.json (the field names there are the field names here). Tests may
// change any field while the server runs; hold the State's monitor (synchronized (state) {...})
// while doing so, as every request does.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** What appVersions reports as "Android"; the app asks to update when it is newer than its own 2.7.0. */
    public String appVersion = "1.0.0";
    /** How many status polls of a command answer pending before "Открыто". */
    public int pendingPolls = 1;
    /** 0 = off; else a user's passes must be this many seconds apart (the 1-minute refusal). */
    public int minSecondsBetweenPasses = 0;
    /** Refuse a pass for a car number that already has an active pass of the same user. */
    public boolean refuseDuplicateActiveCar = false;

    public Map<Integer, String> passTypes = new LinkedHashMap<>();
    public Map<Integer, String> meterTypes = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Org> organizations = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Pin> pins = new ArrayList<>();
    public List<PassObject> passObjects = new ArrayList<>();
    public List<Pass> passes = new ArrayList<>();
    public List<Car> cars = new ArrayList<>();
    public List<Meter> meters = new ArrayList<>();
    public List<Station> stations = new ArrayList<>();
    public List<Payment> payments = new ArrayList<>();
    public List<Command> commands = new ArrayList<>();
    /** Last SMS code per phone (10 digits, see phone()). */
    public Map<String, String> smsCodes = new HashMap<>();
    /** Every signature ever issued, to its user id; only User.signature is current. */
    public Map<String, String> signatures = new HashMap<>();
    public int nextId = 1000;

    public static class User {
        public String id, phone, name, signature, virtualCardConfig;
        public boolean canUsePins, canUseCameras, canUsePasses, hasVirtualCard, canMakePayments;
        public List<Access> organizations = new ArrayList<>();
    }

    /** A user's rights in one organisation (the access call's AccessToOrganizations). */
    public static class Access {
        public String organizationId;
        public boolean virtualStation, carControls, energyDevices;
    }

    public static class Org {
        public String id, name, voteLink;
        /** yyyy-MM-dd'T'HH:mm:ss; paid while in the future; null = never paid. */
        public String paidUntil;
        public boolean freeAccess, supportsVirtualStation;
        public List<Tariff> tariffs = new ArrayList<>();
    }

    public static class Tariff {
        public String id, name;
        public double price;
        public int months;
    }

    public static class Group {
        public String id, organizationId, name;
        public List<Member> members = new ArrayList<>();
    }

    public static class Member {
        public String userId;
        public boolean admin, energyDevices;
    }

    /** A gate pin, or a camera when camera is true. */
    public static class Pin {
        public String id, organizationId, objectCaption, deviceCaption, caption, cameraUrl;
        public boolean camera;
        public Geo geo;
    }

    public static class Geo {
        public double lat, lon, radiusMeters;
    }

    public static class PassObject {
        public String id, organizationId, caption;
        public List<Integer> passTypes = new ArrayList<>();
        public boolean oneTime, reusable;
        public int maxReusableDays;
    }

    public static class Pass {
        public String id, userId, objectId, carModel, carNumber, carType, guestName, guestPhone,
                comment, passCode, createDate, validityStart, validityEnd, enterDate, leaveDate;
        public boolean reusable;
        public List<Entry> entries = new ArrayList<>();
    }

    public static class Entry {
        public String in, out;
    }

    public static class Car {
        public String id, groupId, userId, model, number, createDate;
    }

    public static class Meter {
        public String id, groupId, serial;
        public int typeId;
        public List<Reading> readings = new ArrayList<>();
    }

    public static class Reading {
        public String date;
        public double value;
    }

    /** An intercom redirect of one user in one organisation. */
    public static class Station {
        public String userId, organizationId, createDate;
        public Integer innerNumber, timeout;
        public List<String> phones = new ArrayList<>();
        public boolean active;
    }

    public static class Payment {
        public String id, userId, organizationId, tariffId, createDate;
        public double summa;
        public boolean paid;
    }

    public static class Command {
        public int id, polls;
        public String userId, pinId;
    }

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static String now() {
        return LocalDateTime.now().withNano(0).format(DATE);
    }

    /** The 10 national digits of a phone however the app writes it (+7 (912) 345-67-89, 79123456789, 8912...). */
    public static String phone(String raw) {
        String d = raw == null ? "" : raw.replaceAll("\\D", "");
        return d.length() == 11 && (d.startsWith("7") || d.startsWith("8")) ? d.substring(1) : d;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** Marks a payment order paid: the organisation's paid-until moves on by the tariff's months. */
    public void markPaid(String paymentId) {
        for (Payment p : payments) {
            if (!p.id.equals(paymentId) || p.paid) continue;
            p.paid = true;
            Org o = find(organizations, p.organizationId);
            Tariff t = o.tariffs.stream().filter(x -> x.id.equals(p.tariffId)).findFirst().orElseThrow();
            LocalDateTime from = LocalDateTime.now().withNano(0);
            if (o.paidUntil != null && LocalDateTime.parse(o.paidUntil, DATE).isAfter(from))
                from = LocalDateTime.parse(o.paidUntil, DATE);
            o.paidUntil = from.plusMonths(t.months).format(DATE);
        }
    }

    boolean isPaid(Org o) {
        return o.paidUntil != null && o.paidUntil.compareTo(now()) > 0;
    }

    static <T> T find(List<T> list, String id) {
        for (T t : list) {
            try {
                if (id != null && id.equals(t.getClass().getField("id").get(t))) return t;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    static State load(String path) {
        try (InputStream in = path != null ? Files.newInputStream(Path.of(path))
                : State.class.getResourceAsStream("/stubserver/data.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, State.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + (path != null ? path : "stubserver/data.json"), e);
        }
    }
}
