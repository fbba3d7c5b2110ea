// Stand-in for the app's HTTP server, written from the app's calls: the 29 MainApi calls, each
// answered from the in-memory State and the request. Every reply is HTTP 200 with the envelope
// the app reads: ResponseStatus ("Успех" on success, else a ServerErrors.kt name), Description
// (the text the app shows or compares) and Result. Only the QR call answers raw PNG bytes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import stubserver.State.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Api {
    static final String OK = "Успех", VALIDATION = "ValidationError", CODE = "CodeValidationError",
            NOT_FOUND = "OrderNotFoundError", ACCOUNT = "Ваш аккаунт авторизован на другом устройстве",
            BAD_DATA = "Введены некорректные данные", NO_GROUP = "Нет доступа к группе";
    // Pass Status texts: R.string.status_create, status_entered, status_done, status_done2 read the same.
    static final String CREATED = "Заказан", ENTERED = "Въехал", LEFT = "Выехал", EXPIRED = "Просрочен";

    private enum Err { NULL, LIST, OBJ, PAGES } // what Result holds on a refusal (never-null rules)

    private interface H { Object run(Call c); }

    private record Route(String method, String[] segs, Err err, H h) {}

    private final State s;
    private final List<Route> routes = new ArrayList<>();
    private final Random rnd = new Random();

    Api(State s) {
        this.s = s;
        on("GET", "phoneNumber/confirm", Err.NULL, this::getSms);
        on("POST", "phoneNumber/confirm", Err.NULL, this::checkSms);
        on("GET", "app/*/access", Err.NULL, this::access);
        on("GET", "app/*/appVersions", Err.NULL, c -> {
            user(c.arg(0));
            return ok(o("Android", s.appVersion), null); // the app asks to update when newer than 2.7.0
        });
        on("GET", "app/*/devicePins", Err.NULL, this::pins);
        on("POST", "app/*/command", Err.NULL, this::command);
        on("GET", "app/*/command/status", Err.NULL, this::commandStatus);
        on("GET", "app/*/virtualCardConfig/android", Err.NULL, this::virtualCard);
        on("GET", "pass/v3", Err.PAGES, this::history);
        on("GET", "pass/qrCode", Err.NULL, this::qr);
        on("POST", "pass", Err.NULL, this::createPass);
        on("DELETE", "pass", Err.NULL, this::deletePass);
        on("GET", "pass/*/reusableHistory", Err.LIST, this::reusableHistory);
        on("GET", "pass/objectsWithAvailablePassTypes", Err.NULL, this::passObjects);
        on("GET", "app/*/tarifs", Err.NULL, this::tarifs);
        on("POST", "app/*/paymentRequest", Err.NULL, this::paymentRequest);
        on("POST", "app/*/carNumbers", Err.OBJ, this::addCar);
        on("DELETE", "app/*/carNumbers", Err.OBJ, this::removeCar);
        on("GET", "app/*/userGroups/*/users", Err.LIST, this::groupUsers);
        on("GET", "app/*/carNumbers/group/*", Err.LIST, this::groupCars);
        on("GET", "app/*/virtualStation", Err.NULL, this::getStation);
        on("POST", "app/*/virtualStation/status", Err.NULL, this::toggleStation);
        on("DELETE", "app/*/virtualStation", Err.NULL, this::deleteStation);
        on("POST", "app/*/virtualStation", Err.NULL, c -> saveStation(c, true));
        on("PUT", "app/*/virtualStation", Err.NULL, c -> saveStation(c, false));
        on("GET", "app/*/energyDevices", Err.NULL, this::meters);
        on("POST", "app/*/energyDevice", Err.NULL, this::addMeter);
        on("POST", "app/*/energyDevice/*/value", Err.NULL, this::addMeterValue);
        on("DELETE", "app/*/energyDevice", Err.NULL, this::removeMeter);
    }

    private void on(String method, String path, Err err, H h) {
        routes.add(new Route(method, path.split("/"), err, h));
    }

    /** The reply (a Map envelope or PNG bytes), or null when no call has this method and path. */
    Object dispatch(String method, List<String> path, Map<String, String> query, String body) {
        for (Route r : routes) {
            if (!r.method.equals(method) || r.segs.length != path.size()) continue;
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < r.segs.length && match; i++) {
                if (r.segs[i].equals("*")) args.add(path.get(i));
                else match = r.segs[i].equals(path.get(i));
            }
            if (!match) continue;
            try {
                JsonObject b = new JsonObject();
                if (!body.isBlank()) {
                    JsonElement e = JsonParser.parseString(body);
                    if (!e.isJsonObject()) throw refuse(VALIDATION, "Некорректный запрос");
                    b = e.getAsJsonObject();
                }
                return r.h.run(new Call(args, query, b));
            } catch (Refusal e) {
                Map<String, Object> m = envelope(e.status, e.getMessage(), switch (r.err) {
                    case NULL -> null;
                    case LIST, PAGES -> List.of();
                    case OBJ -> o("CarNumberID", null);
                });
                if (r.err == Err.PAGES) m.put("CountPages", 0);
                return m;
            } catch (RuntimeException e) { // unreadable JSON or numbers
                return envelope(VALIDATION, "Некорректный запрос", r.err == Err.NULL ? null : r.err == Err.OBJ ? o("CarNumberID", null) : List.of());
            }
        }
        return null;
    }

    // ---- start and login ----

    private Object getSms(Call c) {
        String phone = State.phone(c.q("phoneNumber"));
        if (phone.length() != 10) throw refuse(VALIDATION, "Некорректный номер телефона");
        if (byPhone(phone) == null) throw refuse(VALIDATION, "Пользователь не найден");
        // The code screen (CodeFragment) enables its button at 6 characters.
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        s.smsCodes.put(phone, code);
        // No SMS is sent. The code is only printed to the server's standard output, so whoever
        // runs this server reads it there and types it into the app. A server that texts the code
        // to the phone would not expose it this way.
        System.out.println("SMS to +7" + phone + ": code " + code);
        return ok(null, "Код отправлен");
    }

    private Object checkSms(Call c) {
        String phone = State.phone(c.s("PhoneNumber"));
        User u = byPhone(phone);
        if (u == null) throw refuse(VALIDATION, "Пользователь не найден");
        String code = c.s("ConfirmCode"), sent = s.smsCodes.get(phone);
        if (sent == null || code == null || !sent.equals(code.trim()))
            throw refuse(CODE, "Неверный код подтверждения");
        u.signature = UUID.randomUUID().toString().replace("-", ""); // the older one goes stale
        s.signatures.put(u.signature, u.id);
        return ok(o("AppSignature", u.signature), "Вход выполнен");
    }

    private Object access(Call c) {
        User u = user(c.arg(0));
        List<Object> orgs = new ArrayList<>();
        for (Access a : u.organizations) {
            Org org = State.find(s.organizations, a.organizationId);
            if (org == null) continue;
            List<Object> groups = new ArrayList<>();
            for (Group g : s.groups) {
                Member m = member(g, u.id);
                if (m != null && g.organizationId.equals(org.id))
                    groups.add(o("GroupID", g.id, "GroupName", g.name, "IsAdmin", m.admin,
                            "IsUserCanWorkWithEnergyDevices", m.energyDevices));
            }
            orgs.add(o("OrganizationID", org.id, "OrganizationName", org.name,
                    "IsUserCanUseVirtualStation", a.virtualStation, "IsUserCanShowCarControls", a.carControls,
                    "IsUserCanWorkWithEnergyDevices", a.energyDevices, "UserGroups", groups, "VoteLink", org.voteLink));
        }
        return ok(o("IsCanUsePins", u.canUsePins, "IsCanUseCameras", u.canUseCameras,
                "IsCanUsePasses", u.canUsePasses, "IsHasVirtualCard", u.hasVirtualCard,
                "IsCanMakePayments", u.canMakePayments, "AccessToOrganizations", orgs), null);
    }

    private Object virtualCard(Call c) {
        User u = user(c.arg(0));
        if (!u.hasVirtualCard || u.virtualCardConfig == null)
            throw refuse(VALIDATION, "Виртуальная карта не подключена");
        return ok(o("ConfigFile", u.virtualCardConfig), null);
    }

    // ---- access: gates, cameras, commands ----

    private Object pins(Call c) {
        User u = user(c.arg(0));
        boolean cams = "true".equalsIgnoreCase(c.q("isShowCameras")); // cameras only, or gates only
        List<Object> out = new ArrayList<>();
        if (cams ? u.canUseCameras : u.canUsePins)
            for (Pin p : s.pins)
                if (p.camera == cams && access(u, p.organizationId) != null) {
                    Org org = org(p.organizationId);
                    out.add(o("ObjectCaption", p.objectCaption, "OrganizationID", p.organizationId,
                            "DeviceCaption", p.deviceCaption, "PinCaption", p.caption, "CameraUrl", p.cameraUrl,
                            "PinID", p.id, "IsPayed", s.isPaid(org) ? 1 : 0, "IsFreeAccess", org.freeAccess ? 1 : 0,
                            "EndPaymentDate", org.paidUntil, "IsCamera", p.camera, "IsUseGeoLimit", p.geo != null));
                }
        return ok(out, null);
    }

    private Object command(Call c) {
        User u = user(c.arg(0));
        Pin p = State.find(s.pins, c.s("PinID"));
        if (p == null || p.camera || !u.canUsePins || access(u, p.organizationId) == null)
            throw refuse(VALIDATION, "Нет доступа к устройству");
        Org org = org(p.organizationId);
        if (!org.freeAccess && !s.isPaid(org)) throw refuse(VALIDATION, "Необходима оплата");
        if (p.geo != null) {
            Double lat = number(c.s("Latitude")), lon = number(c.s("Longitude")); // "null" when unknown
            if (lat == null || lon == null) throw refuse(VALIDATION, "Не удалось определить местоположение");
            if (meters(lat, lon, p.geo.lat, p.geo.lon) > p.geo.radiusMeters)
                throw refuse(VALIDATION, "Вы находитесь слишком далеко от устройства");
        }
        Command cmd = new Command();
        cmd.id = s.nextId++;
        cmd.userId = u.id;
        cmd.pinId = p.id;
        s.commands.add(cmd);
        return ok(o("CommandID", cmd.id, "MessageForClient", "Команда отправлена"), null);
    }

    private Object commandStatus(Call c) {
        User u = user(c.arg(0));
        Integer id = c.qi("commandID");
        Command cmd = s.commands.stream().filter(x -> id != null && x.id == id && x.userId.equals(u.id))
                .findFirst().orElseThrow(() -> refuse(VALIDATION, "Команда не найдена"));
        // No gate or device is driven. A command counts as done only after it has been polled more
        // than pendingPolls times, not when a device confirms it. With pendingPolls 2, polls 1 and
        // 2 answer "Команда выполняется" and poll 3 answers "Открыто". With pendingPolls 0, the
        // first poll already answers "Открыто".
        boolean done = ++cmd.polls > s.pendingPolls; // OpenGateVM waits for "Открыто"
        return ok(o("ID", cmd.id, "IsConfirm", done ? 1 : 0,
                "MessageForClient", done ? "Открыто" : "Команда выполняется"), null);
    }

    // ---- passes ----

    private Object passObjects(Call c) {
        User u = user(c.q("appSignature"));
        List<Object> out = new ArrayList<>();
        for (PassObject ob : s.passObjects) {
            if (!u.canUsePasses || access(u, ob.organizationId) == null) continue;
            Org org = org(ob.organizationId);
            List<Object> types = new ArrayList<>();
            for (int t : ob.passTypes) types.add(o("ID", t, "Caption", s.passTypes.get(t)));
            out.add(o("ID", ob.id, "Caption", ob.caption, "AvailablePassTypes", types,
                    "IsPayed", s.isPaid(org) ? 1 : 0, "IsFreeAccess", org.freeAccess ? 1 : 0,
                    "EndPaymentDate", org.paidUntil, "IsUserCanCreateOneTimePasses", ob.oneTime ? 1 : 0,
                    "IsUserCanCreateReusablePasses", ob.reusable ? 1 : 0,
                    "CountOfDaysBetweenStartAndEndForReusablePasses", ob.maxReusableDays));
        }
        return ok(out, null);
    }

    /**
     * The user's passes, newest first, filtered by findString, paged by pageNumber (from 1) and
     * pageSize. CountPages is the number of pages of pageSize that match (0 when none match): the
     * history page's collectors read it so.
     */
    private Object history(Call c) {
        User u = user(c.q("appSignature"));
        String find = norm(c.q("findString"));
        List<Pass> mine = new ArrayList<>();
        for (Pass p : s.passes)
            if (p.userId.equals(u.id) && (find.isEmpty() || norm(String.join(" ", String.valueOf(p.carNumber),
                    String.valueOf(p.carModel), String.valueOf(p.guestName), String.valueOf(p.guestPhone),
                    State.phone(p.guestPhone), String.valueOf(p.comment))).contains(find)))
                mine.add(p);
        mine.sort(Comparator.comparing((Pass p) -> p.createDate).thenComparing(p -> p.id.length()).thenComparing(p -> p.id).reversed());
        Integer page = c.qi("pageNumber"), size = c.qi("pageSize");
        List<Pass> shown = mine;
        if (size != null && size > 0) {
            int from = Math.min(mine.size(), (Math.max(page == null ? 1 : page, 1) - 1) * size);
            shown = mine.subList(from, Math.min(mine.size(), from + size));
        }
        List<Object> out = new ArrayList<>();
        for (Pass p : shown) {
            String status = status(p);
            Entry last = p.entries.isEmpty() ? null : p.entries.get(p.entries.size() - 1);
            PassObject ob = State.find(s.passObjects, p.objectId);
            out.add(o("ID", p.id, "ObjectID", p.objectId, "ObjectName", ob == null ? null : ob.caption,
                    "CarModel", p.carModel, "CarNumber", p.carNumber, "CarType", p.carType, "GuestName", p.guestName,
                    "ValidityStartDate", p.validityStart, "EnterDate", p.reusable ? (last == null ? null : last.in) : p.enterDate,
                    "LeaveDate", p.reusable ? (last == null ? null : last.out) : p.leaveDate,
                    "ValidityEndDate", p.validityEnd, "Comment", p.comment, "PassCode", p.passCode,
                    "CreateDate", p.createDate, "IsActive", status.equals(CREATED) || status.equals(ENTERED),
                    "IsReusablePass", p.reusable, "GuestPhoneNumber", p.guestPhone, "Status", status));
        }
        Map<String, Object> m = ok(out, null);
        m.put("CountPages", size != null && size > 0 ? (mine.size() + size - 1) / size : Math.min(mine.size(), 1));
        return m;
    }

    private String status(Pass p) {
        Entry last = p.entries.isEmpty() ? null : p.entries.get(p.entries.size() - 1);
        String in = p.reusable ? (last == null ? null : last.in) : p.enterDate;
        String out = p.reusable ? (last == null ? null : last.out) : p.leaveDate;
        if (!p.reusable && out != null) return LEFT;
        if (in != null && out == null) return ENTERED;
        if (p.validityEnd != null && p.validityEnd.compareTo(State.now()) < 0) return EXPIRED;
        return CREATED;
    }

    private Object createPass(Call c) {
        User u = user(c.s("AppSignature"));
        PassObject ob = State.find(s.passObjects, c.s("ObjectID"));
        if (!u.canUsePasses || ob == null || access(u, ob.organizationId) == null)
            throw refuse(VALIDATION, "Объект недоступен");
        Org org = org(ob.organizationId);
        if (!org.freeAccess && !s.isPaid(org)) throw refuse(VALIDATION, "Доступ не оплачен");
        Integer type = null;
        for (int t : ob.passTypes) if (s.passTypes.get(t).equals(c.s("CarType"))) type = t; // CarType is the caption
        if (type == null) throw refuse(VALIDATION, "Выберите тип пропуска");
        boolean human = type == 4;
        if (blank(human ? c.s("GuestName") : c.s("CarNumber"))) throw refuse(VALIDATION, BAD_DATA);
        Pass p = new Pass();
        LocalDateTime from = date(c.s("ReusablePassStartDate")), to = date(c.s("ReusablePassEndDate")), visit = date(c.s("VisitDate"));
        if (from != null && to != null) {
            if (!ob.reusable) throw refuse(VALIDATION, "Многоразовые пропуска для объекта недоступны");
            if (to.isBefore(from)) throw refuse(VALIDATION, BAD_DATA);
            if (ChronoUnit.DAYS.between(from.toLocalDate(), to.toLocalDate()) > ob.maxReusableDays)
                throw refuse(VALIDATION, "Установлен интервал действия на " + ob.maxReusableDays + " дней");
            p.reusable = true;
            p.validityStart = from.format(State.DATE);
            p.validityEnd = to.format(State.DATE);
        } else if (visit != null) {
            if (!ob.oneTime) throw refuse(VALIDATION, "Разовые пропуска для объекта недоступны");
            p.validityStart = visit.toLocalDate().atStartOfDay().format(State.DATE);
            p.validityEnd = visit.toLocalDate().atTime(23, 59, 59).format(State.DATE);
        } else throw refuse(VALIDATION, "Выберите дату");
        String now = State.now();
        for (Pass q : s.passes) {
            if (!q.userId.equals(u.id)) continue;
            if (s.minSecondsBetweenPasses > 0 && LocalDateTime.parse(q.createDate, State.DATE)
                    .plusSeconds(s.minSecondsBetweenPasses).format(State.DATE).compareTo(now) > 0)
                throw refuse(VALIDATION, "Установлено ограничение между созданием пропусков равное 1 мин.");
            String st = status(q);
            if (s.refuseDuplicateActiveCar && !human && norm(c.s("CarNumber")).equals(norm(q.carNumber))
                    && (st.equals(CREATED) || st.equals(ENTERED)))
                throw refuse(VALIDATION, "В системе уже существует активный пропуск на данное транспортное средство!");
        }
        p.id = s.newId();
        p.userId = u.id;
        p.objectId = ob.id;
        p.carType = s.passTypes.get(type);
        p.carModel = human ? null : c.s("CarModel");
        p.carNumber = human ? null : c.s("CarNumber");
        p.guestName = c.s("GuestName");
        p.guestPhone = c.s("GuestPhoneNumber");
        p.comment = c.s("Comment");
        p.passCode = String.format("%08d", rnd.nextInt(100_000_000));
        p.createDate = now;
        s.passes.add(p);
        return ok(o("PassID", p.id, "KeyCode", p.passCode), "Пропуск заказан"); // CreatePassVM compares this text
    }

    private Object deletePass(Call c) {
        Pass p = ownPass(user(c.s("AppSignature")), c.s("PassID"));
        s.passes.remove(p);
        return ok(o("PassID", p.id), "Пропуск удалён");
    }

    private Object reusableHistory(Call c) {
        Pass p = ownPass(user(c.q("appSignature")), c.arg(0));
        List<Object> out = new ArrayList<>();
        for (Entry e : p.entries) out.add(o("InDate", e.in, "OutDate", e.out == null ? "" : e.out));
        return ok(out, null);
    }

    private Object qr(Call c) {
        Pass p = ownPass(user(c.q("appSignature")), c.q("passID"));
        Integer w = c.qi("width");
        int size = Math.max(50, Math.min(1000, w == null ? 100 : w));
        try {
            BitMatrix m = new QRCodeWriter().encode(p.passCode == null ? p.id : p.passCode, BarcodeFormat.QR_CODE,
                    size, size, Map.of(EncodeHintType.MARGIN, 1));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Pass ownPass(User u, String id) {
        Pass p = State.find(s.passes, id);
        if (p == null || !p.userId.equals(u.id)) throw refuse(NOT_FOUND, "Пропуск не найден");
        return p;
    }

    // ---- payment ----

    private Object tarifs(Call c) {
        User u = user(c.arg(0));
        List<Object> out = new ArrayList<>();
        for (Access a : u.organizations) {
            Org org = org(a.organizationId);
            if (!u.canMakePayments || org == null || org.freeAccess || org.tariffs.isEmpty()) continue;
            List<Object> ts = new ArrayList<>();
            for (Tariff t : org.tariffs)
                ts.add(o("TarifID", t.id, "TarifName", t.name, "Price", t.price, "CountMonth", t.months));
            out.add(o("OrganizationID", org.id, "OrganizationName", org.name, "EndPaymentDate", org.paidUntil,
                    "IsPayed", s.isPaid(org) ? 1 : 0, "Tarifs", ts));
        }
        return ok(out, null);
    }

    /** Makes an order; it stays unpaid (the billing stand-in answers unpaid): tests call state.markPaid(id). */
    private Object paymentRequest(Call c) {
        User u = user(c.arg(0));
        Org org = org(c.s("ObjectID"));
        if (!u.canMakePayments || org == null || access(u, org.id) == null)
            throw refuse(VALIDATION, "Оплата недоступна");
        Tariff t = State.find(org.tariffs, c.s("ObjectTarifID"));
        if (t == null) throw refuse(VALIDATION, "Тариф не найден");
        Double sum = c.d("Summa");
        if (sum == null || Math.abs(sum - t.price) > 0.005) throw refuse(VALIDATION, "Неверная сумма платежа");
        Payment p = new Payment();
        p.id = s.newId();
        p.userId = u.id;
        p.organizationId = org.id;
        p.tariffId = t.id;
        p.summa = sum;
        p.createDate = State.now();
        s.payments.add(p);
        return ok(o("PaymentID", p.id), null);
    }

    // ---- car numbers ----

    private Group carGroup(User u, String groupId) {
        Group g = State.find(s.groups, groupId);
        Access a = g == null ? null : access(u, g.organizationId);
        if (a == null || !a.carControls || member(g, u.id) == null) throw refuse(VALIDATION, NO_GROUP);
        return g;
    }

    private Object groupUsers(Call c) {
        User u = user(c.arg(0));
        Group g = State.find(s.groups, c.arg(1));
        if (g == null || member(g, u.id) == null) throw refuse(VALIDATION, NO_GROUP);
        List<Object> out = new ArrayList<>();
        for (Member m : g.members)
            out.add(o("UserID", m.userId, "UserName", State.find(s.users, m.userId).name, "IsBoss", m.admin));
        return ok(out, null);
    }

    private Object groupCars(Call c) {
        User u = user(c.arg(0));
        Group g = carGroup(u, c.arg(1));
        boolean admin = member(g, u.id).admin; // an admin sees every car of the group
        List<Object> out = new ArrayList<>();
        for (Car car : s.cars)
            if (car.groupId.equals(g.id) && (admin || car.userId.equals(u.id)))
                out.add(o("CarID", car.id, "UserName", State.find(s.users, car.userId).name,
                        "CarModel", car.model, "CarNumber", car.number, "CreateDate", car.createDate));
        return ok(out, null);
    }

    private Object addCar(Call c) {
        User u = user(c.arg(0));
        Group g = carGroup(u, c.s("UserGroupID"));
        String target = c.s("UserID"), number = c.s("CarNumber");
        if (member(g, target) == null) throw refuse(VALIDATION, "Пользователь не найден");
        if (!member(g, u.id).admin && !target.equals(u.id)) throw refuse(VALIDATION, "Недостаточно прав");
        if (blank(number)) throw refuse(VALIDATION, BAD_DATA);
        for (Car car : s.cars)
            if (car.groupId.equals(g.id) && norm(car.number).equals(norm(number)))
                throw refuse(VALIDATION, "Такой номер уже существует");
        Car car = new Car();
        car.id = s.newId();
        car.groupId = g.id;
        car.userId = target;
        car.model = c.s("CarModel");
        car.number = number.trim();
        car.createDate = State.now();
        s.cars.add(car);
        return ok(o("CarNumberID", car.id), "Автомобиль добавлен");
    }

    private Object removeCar(Call c) {
        User u = user(c.arg(0));
        Group g = carGroup(u, c.s("UserGroupID"));
        Car car = State.find(s.cars, c.s("CarNumberID"));
        if (car == null || !car.groupId.equals(g.id)) throw refuse(VALIDATION, "Автомобиль не найден");
        if (!member(g, u.id).admin && !car.userId.equals(u.id)) throw refuse(VALIDATION, "Недостаточно прав");
        s.cars.remove(car);
        return ok(o("CarNumberID", car.id), "Автомобиль удалён");
    }

    // ---- intercom redirect (virtual station), one per user and organisation ----

    private Station station(User u, String orgId, boolean mustExist) {
        Access a = access(u, orgId);
        if (a == null || !a.virtualStation) throw refuse(VALIDATION, "Нет доступа к организации");
        if (!org(orgId).supportsVirtualStation)
            throw refuse(VALIDATION, "Данная организация не поддерживает создание внутренних номеров");
        for (Station st : s.stations)
            if (st.userId.equals(u.id) && st.organizationId.equals(orgId)) return st;
        if (mustExist) throw refuse(VALIDATION, "Необходимо создать внутренний номер");
        return null;
    }

    private Object getStation(Call c) {
        Station st = station(user(c.arg(0)), c.q("organizationID"), true);
        return ok(o("CreateDate", st.createDate, "InnerNumber", st.innerNumber, "RedirectPhoneNumbers", st.phones,
                "RedirectTimeout", st.timeout, "IsActive", st.active), null);
    }

    private Object toggleStation(Call c) {
        Station st = station(user(c.arg(0)), c.s("OrganizationID"), true);
        st.active = Boolean.TRUE.equals(c.bool("IsActive"));
        return ok(null, st.active ? "Переадресация включена" : "Переадресация выключена");
    }

    private Object deleteStation(Call c) {
        s.stations.remove(station(user(c.arg(0)), c.q("organizationID"), true));
        return ok(null, "Переадресация удалена");
    }

    /** POST creates, PUT changes. The request names the phones RedirectNumbers (the reply: RedirectPhoneNumbers). */
    private Object saveStation(Call c, boolean create) {
        User u = user(c.arg(0));
        String orgId = c.s("OrganizationID");
        Station st = station(u, orgId, !create);
        if (create && st != null) throw refuse(VALIDATION, "Для данного пользователя уже добавлена переадресация");
        Integer inner = c.i("InnerNumber");
        if (inner == null || inner <= 0) throw refuse(VALIDATION, "Ошибка номера квартиры");
        List<String> phones = c.list("RedirectNumbers");
        if (phones.isEmpty()) throw refuse(VALIDATION, "Ошибка номеров телефонов");
        for (String ph : phones)
            if (ph == null || ph.replaceAll("\\D", "").length() != 11) throw refuse(VALIDATION, "Ошибка номера телефона");
        if (create) {
            st = new Station();
            st.userId = u.id;
            st.organizationId = orgId;
            st.createDate = State.now();
            st.active = true;
            s.stations.add(st);
        }
        st.innerNumber = inner;
        st.phones = phones;
        st.timeout = c.i("RedirectTimeout");
        return ok(null, create ? "Переадресация добавлена" : "Переадресация изменена");
    }

    // ---- meters ----

    private boolean energyGroup(User u, Group g) {
        Member m = g == null ? null : member(g, u.id);
        Access a = g == null ? null : access(u, g.organizationId);
        return m != null && m.energyDevices && a != null && a.energyDevices;
    }

    private Meter ownMeter(User u, String id) {
        Meter m = State.find(s.meters, id);
        if (m == null || !energyGroup(u, State.find(s.groups, m.groupId))) throw refuse(VALIDATION, "Счётчик не найден");
        return m;
    }

    private Object meters(Call c) {
        User u = user(c.arg(0));
        List<Object> out = new ArrayList<>();
        for (Meter m : s.meters) {
            Group g = State.find(s.groups, m.groupId);
            if (!energyGroup(u, g)) continue;
            Org org = org(g.organizationId);
            Reading last = m.readings.isEmpty() ? null : m.readings.get(m.readings.size() - 1);
            out.add(o("EnergyDeviceID", m.id, "OrganizationID", org.id, "OrganizationName", org.name,
                    "OrganizationUserGroupID", g.id, "OrganizationUserGroupName", g.name,
                    "EnergyDeviceSerialNumber", m.serial, "EnergyDeviceTypeID", m.typeId,
                    "EnergyDeviceTypeName", s.meterTypes.get(m.typeId),
                    "LastSendedValueDate", last == null ? null : last.date, "LastSendedValue", last == null ? null : last.value));
        }
        return ok(out, null);
    }

    private Object addMeter(Call c) {
        User u = user(c.arg(0));
        Group g = State.find(s.groups, c.s("UserGroupID"));
        if (!energyGroup(u, g)) throw refuse(VALIDATION, NO_GROUP);
        String serial = c.s("SerialNumber");
        Integer type = c.i("TypeID");
        if (blank(serial) || type == null || !s.meterTypes.containsKey(type)) throw refuse(VALIDATION, BAD_DATA);
        for (Meter m : s.meters)
            if (m.groupId.equals(g.id) && m.serial.equals(serial.trim()))
                throw refuse(VALIDATION, "Счётчик с таким номером уже добавлен");
        Meter m = new Meter();
        m.id = s.newId();
        m.groupId = g.id;
        m.serial = serial.trim();
        m.typeId = type;
        s.meters.add(m);
        return ok(o("EnergyDeviceID", m.id), "Счётчик добавлен");
    }

    private Object addMeterValue(Call c) {
        Meter m = ownMeter(user(c.arg(0)), c.arg(1));
        Double v = c.d("Value");
        if (v == null || v < 0) throw refuse(VALIDATION, BAD_DATA);
        if (!m.readings.isEmpty() && v < m.readings.get(m.readings.size() - 1).value)
            throw refuse(VALIDATION, "Показание меньше предыдущего");
        LocalDateTime d = date(c.s("Date"));
        Reading r = new Reading();
        r.date = d == null ? State.now() : d.format(State.DATE);
        r.value = v;
        m.readings.add(r);
        return ok(o("EnergyDeviceID", m.id), "Показания отправлены");
    }

    private Object removeMeter(Call c) {
        Meter m = ownMeter(user(c.arg(0)), c.s("EnergyDeviceID"));
        s.meters.remove(m);
        return ok(o("EnergyDeviceID", m.id), "Счётчик удален");
    }

    // ---- helpers ----

    /** The signature's user; an unknown one is "Пользователь не найден", an older one of a user who logged in again is stale. */
    private User user(String sig) {
        String id = sig == null ? null : s.signatures.get(sig);
        User u = id == null ? null : State.find(s.users, id);
        if (u == null) throw refuse(VALIDATION, "Пользователь не найден");
        if (!sig.equals(u.signature)) throw refuse(VALIDATION, ACCOUNT);
        return u;
    }

    private User byPhone(String phone) {
        for (User u : s.users) if (State.phone(u.phone).equals(phone)) return u;
        return null;
    }

    private Access access(User u, String orgId) {
        for (Access a : u.organizations) if (a.organizationId.equals(orgId)) return a;
        return null;
    }

    private Org org(String id) {
        return State.find(s.organizations, id);
    }

    private static Member member(Group g, String userId) {
        for (Member m : g.members) if (m.userId.equals(userId)) return m;
        return null;
    }

    private static LocalDateTime date(String v) {
        if (blank(v)) return null;
        try { // yyyy-MM-dd'T'HH:mm:ss, with or without .SSS'Z'
            return LocalDateTime.parse(v.length() > 19 ? v.substring(0, 19) : v, State.DATE);
        } catch (RuntimeException e) {
            throw refuse(VALIDATION, "Некорректная дата");
        }
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static Double number(String v) {
        try {
            return v == null ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean blank(String v) {
        return v == null || v.isBlank();
    }

    private static String norm(String v) {
        return v == null ? "" : v.toLowerCase().replaceAll("\\s", "");
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> envelope(String status, String description, Object result) {
        return o("ResponseStatus", status, "Description", description, "Result", result);
    }

    private static Map<String, Object> ok(Object result, String description) {
        return envelope(OK, description, result);
    }

    static final class Refusal extends RuntimeException {
        final String status;

        Refusal(String status, String description) {
            super(description, null, false, false);
            this.status = status;
        }
    }

    private static Refusal refuse(String status, String description) {
        return new Refusal(status, description);
    }

    private record Call(List<String> args, Map<String, String> query, JsonObject body) {
        String arg(int i) { return args.get(i); }

        String q(String k) { return query.get(k); }

        Integer qi(String k) { return number(q(k)) == null ? null : number(q(k)).intValue(); }

        private JsonElement e(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e;
        }

        String s(String k) { return e(k) == null ? null : e(k).isJsonPrimitive() ? e(k).getAsString() : e(k).toString(); }

        Integer i(String k) { return e(k) == null ? null : e(k).getAsInt(); }

        Double d(String k) { return e(k) == null ? null : e(k).getAsDouble(); }

        Boolean bool(String k) { return e(k) == null ? null : e(k).getAsBoolean(); }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            if (e(k) instanceof JsonArray a) for (JsonElement x : a) out.add(x.isJsonNull() ? null : x.getAsString());
            return out;
        }
    }
}
