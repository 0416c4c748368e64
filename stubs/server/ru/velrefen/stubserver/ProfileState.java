// Replacement for the app's server, which can't be had here: the signed-in tenant's profile calls
// (name, phone with its SMS code, e-mail, ESIA binding, personal accounts) on the stand-in
// server's state.
package ru.velrefen.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Each call works on the tenant whose token the header carries (401 otherwise), under the
 * state's lock. What it keeps between calls lives on the tenant: newPhone until its code is
 * confirmed, newEmail until its link is followed.
 */
final class ProfileState {

    private ProfileState() { }

    static JsonObject updateName(StubState state, String auth, JsonObject name) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            String firstName = StubState.string(name, "firstName");
            String lastName = StubState.string(name, "lastName");
            if (blank(firstName) || blank(lastName)) throw ApiError.badRequest(null, "Не указаны имя или фамилия");
            tenant.firstName = firstName.trim();
            tenant.lastName = lastName.trim();
            String middleName = StubState.string(name, "middleName");
            tenant.middleName = blank(middleName) ? null : middleName.trim();
            return new JsonObject();
        }
    }

    /** Sends an SMS code to the new phone; the phone changes once that code comes back. */
    static JsonObject updatePhone(StubState state, String auth, String phone) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            String digits = StubState.digits(phone);
            if (digits.length() != 11) throw ApiError.badRequest(null, "Некорректный номер телефона");
            if (state.tenantByPhone(digits) != null) throw ApiError.badRequest(null, "Этот номер телефона уже зарегистрирован");
            tenant.newPhone = digits;
            return state.sendCode(digits);
        }
    }

    static JsonPrimitive confirmPhone(StubState state, String auth, String code) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            if (!state.useCode(tenant.newPhone, code)) throw ApiError.badRequest(null, "Неверный код подтверждения");
            state.changePhone(tenant, tenant.newPhone);
            tenant.newPhone = null;
            return new JsonPrimitive("+" + tenant.phone);
        }
    }

    /** Sets (or, for the same address, sends again) the e-mail that waits for its confirmation link. */
    static JsonObject updateEmail(StubState state, String auth, String email) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            if (email == null || !StubState.EMAIL.matcher(email).matches()) throw ApiError.badRequest(null, "Некорректный e-mail");
            StubState.Tenant owner = state.tenantByEmail(email);
            if (owner != null && owner != tenant) throw ApiError.badRequest("TRC137", "Этот e-mail уже зарегистрирован");
            tenant.newEmail = email;
            return new JsonObject();
        }
    }

    static JsonObject cancelEmail(StubState state, String auth, String email) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            if (email != null && email.equals(tenant.newEmail)) {
                tenant.newEmail = null;
            } else if (email != null && !tenant.emailConfirmed && email.equals(tenant.email)) {
                tenant.email = null;
            } else {
                throw ApiError.badRequest(null, "Нет неподтверждённого e-mail " + email);
            }
            return new JsonObject();
        }
    }

    static JsonObject bindEsia(StubState state, String auth, String code) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            tenant.esiaId = state.esiaPerson(code).esiaId;
            return new JsonObject();
        }
    }

    static JsonObject unbindEsia(StubState state, String auth) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            if (tenant.esiaId == null) throw ApiError.badRequest(null, "Учётная запись Госуслуг не привязана");
            tenant.esiaId = null;
            return new JsonObject();
        }
    }

    /** Adds the account whose receipt sum for the period matches, as registration checks it. */
    static JsonObject addAccount(StubState state, String auth, JsonObject data) {
        synchronized (state) {
            StubState.Tenant tenant = state.tenantForAuth(auth);
            JsonObject found = state.checkAccount(data);
            if (!found.get("isSumCorrect").getAsBoolean()) throw ApiError.badRequest("TRC498", "Нет начислений за этот период");
            StubState.Account account = state.account(found.getAsJsonObject("account").get("number").getAsString());
            if (tenant.accounts.contains(account)) throw ApiError.badRequest(null, "Этот лицевой счёт уже добавлен");
            tenant.accounts.add(account);
            return new JsonObject();
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
